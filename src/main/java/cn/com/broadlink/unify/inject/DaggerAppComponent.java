/*
 * Wires the app's dependency graph on Dagger's Android support. The root component keeps one
 * Provider per screen class, and each get on it returns a new subcomponent builder. A class-keyed
 * map ties each activity class and HomepageFragment to its provider. Injecting UnifyApplication
 * stores two dispatching injectors built over that map. Given an instance, an injector takes the
 * builder for the instance's class, seeds and builds it, then calls the subcomponent's inject,
 * which constructs that screen's presenters and data managers and sets them on the instance.
 * Providers are assigned during construction, and only HomePagePresenter is kept across
 * injections.
 */
package cn.com.broadlink.unify.inject;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;
import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity_MembersInjector;
import cn.com.broadlink.unify.app.account.inject.ComponentAccountActivities_AccountInfoActivity;
import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.camera.activity.CameraDeviceAttrActivity;
import cn.com.broadlink.unify.app.camera.activity.CameraDeviceAttrActivity_MembersInjector;
import cn.com.broadlink.unify.app.camera.activity.CameraHistoryActivity;
import cn.com.broadlink.unify.app.camera.activity.CameraHistoryActivity_MembersInjector;
import cn.com.broadlink.unify.app.camera.activity.CameraSettingActivity;
import cn.com.broadlink.unify.app.camera.activity.CameraSettingActivity_MembersInjector;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity;
import cn.com.broadlink.unify.app.camera.activity.RealPlayActivity_MembersInjector;
import cn.com.broadlink.unify.app.camera.activity.TimezoneSelectActivity;
import cn.com.broadlink.unify.app.camera.activity.TimezoneSelectActivity_MembersInjector;
import cn.com.broadlink.unify.app.camera.inject.ComponentCameraActivities_CameraDeviceAttrActivity;
import cn.com.broadlink.unify.app.camera.inject.ComponentCameraActivities_CameraHistoryActivity;
import cn.com.broadlink.unify.app.camera.inject.ComponentCameraActivities_CameraSettingActivity;
import cn.com.broadlink.unify.app.camera.inject.ComponentCameraActivities_RealPlayActivity;
import cn.com.broadlink.unify.app.camera.inject.ComponentCameraActivities_TimezoneSelectActivity;
import cn.com.broadlink.unify.app.camera.presenter.CameraSettingPresenter;
import cn.com.broadlink.unify.app.camera.presenter.HistoryPlayPresenter;
import cn.com.broadlink.unify.app.camera.presenter.RealPlayPresenter;
import cn.com.broadlink.unify.app.camera.presenter.TimezonePresenter;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.device.inject.ComponentDeviceActivities_DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.presenter.FirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment_MembersInjector;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_HomepageActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_LoadingActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_NightModeActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainActivities_QrInputActivity;
import cn.com.broadlink.unify.app.main.inject.ComponentMainFragment_HomepageFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter_Factory;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity_MembersInjector;
import cn.com.broadlink.unify.app.multi_language.inject.ComponentLanguageActivities_AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_CameraQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_DeviceSmartConfigWifiInfoActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.inject.ComponentProductActivities_FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.CameraQrCodeScanActivity;
import cn.com.broadlink.unify.app.product.view.activity.CameraSmartConfigActivity;
import cn.com.broadlink.unify.app.product.view.activity.CameraSmartConfigActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity_MembersInjector;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI_Factory;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager_Factory;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * Instances come only from Builder.build or create. The nested builders and subcomponents are
 * inner classes rather than static ones, so each is tied to the component that made it. The
 * anonymous providers in initialize rely on that to construct the builders, and
 * HomepageFragmentSubcomponentImpl relies on it to read homePagePresenterProvider.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Provider registered for LoadingActivity in the dispatch map. Its get builds a new
     * LoadingActivitySubcomponentBuilder each time, so a seed left in one builder never reaches
     * another injection. The field is null only until initialize runs, and the private constructor
     * makes that happen before the component is returned.
     */
    public Provider<ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder> loadingActivitySubcomponentBuilderProvider;

    /**
     * Registered for HomepageActivity. The subcomponent it leads to sets no members, but the map
     * entry still has to exist: dispatch has no factory for a class that is missing from the map.
     */
    public Provider<ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder> homepageActivitySubcomponentBuilderProvider;

    public Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder> commonQrCodeScanActivitySubcomponentBuilderProvider;

    /**
     * The builder type sits under ComponentMainActivities_QrInputActivity, yet the map keys this
     * provider to CommonQrInputActivity. That key, not the type name, decides which instances
     * reach this provider.
     */
    public Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder> commonQrInputActivitySubcomponentBuilderProvider;

    public Provider<ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder> nightModeActivitySubcomponentBuilderProvider;

    public Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder> appResourceDownloadActivitySubcomponentBuilderProvider;

    public Provider<ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder> deviceFirmwareActivitySubcomponentBuilderProvider;

    public Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder> addCustomRoomActivitySubcomponentBuilderProvider;

    /**
     * Keyed in the map to CameraSmartConfigActivity, although its type is declared under
     * ComponentProductActivities_DeviceSmartConfigWifiInfoActivity. The subcomponent it yields
     * sets a DeviceSmartConfigWifiInfoPresenter on the activity.
     */
    public Provider<ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent.Builder> cameraSmartConfigActivitySubcomponentBuilderProvider;

    public Provider<ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder> findDeviceActivitySubcomponentBuilderProvider;

    public Provider<ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder> findDeviceChooseRoomActivitySubcomponentBuilderProvider;

    public Provider<ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder> findDeviceSetNameActivitySubcomponentBuilderProvider;

    public Provider<ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent.Builder> cameraQrCodeScanActivitySubcomponentBuilderProvider;

    public Provider<ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder> accountInfoActivitySubcomponentBuilderProvider;

    public Provider<ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent.Builder> cameraDeviceAttrActivitySubcomponentBuilderProvider;

    public Provider<ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent.Builder> cameraSettingActivitySubcomponentBuilderProvider;

    public Provider<ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent.Builder> timezoneSelectActivitySubcomponentBuilderProvider;

    public Provider<ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent.Builder> cameraHistoryActivitySubcomponentBuilderProvider;

    public Provider<ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent.Builder> realPlayActivitySubcomponentBuilderProvider;

    /**
     * The one fragment provider. It goes into the same map as the activity providers, and the
     * Fragment dispatching injector resolves it for HomepageFragment instances.
     */
    public Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder> homepageFragmentSubcomponentBuilderProvider;

    /**
     * Read only once, inside initialize, as a dependency of the HomePagePresenter factory. The
     * subcomponents below build their own BLEndpointDataManager with new and never touch this
     * field.
     */
    public Provider<BLEndpointDataManager> bLEndpointDataManagerProvider;

    /**
     * Holds the HomePagePresenter factory wrapped by DoubleCheck, which hands back the instance
     * created on the first get for every later get. Because it is set inside the constructor, each
     * component instance has its own shared presenter.
     */
    public Provider<HomePagePresenter> homePagePresenterProvider;

    /**
     * Private, so Builder.build is the only way in. initialize runs before the constructor
     * returns, so every provider field is set by the time a caller can hold the component.
     */
    private DaggerAppComponent() {

        initialize();
    }

    /**
     * Builder carries no modules or seed values, so a component from builder().build() is set up
     * the same way as one from create.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build(). Each call returns a separate component with its own
     * providers and its own HomePagePresenter instance.
     */
    public static AppComponent create() {
        return new Builder().build();
    }

    /**
     * Builds a fresh class-keyed map on every call and passes it as the first argument. The
     * remaining three maps are empty, so only exact class keys take part in lookup. The
     * HomepageFragment entry lands here too, but an Activity's runtime class never equals
     * HomepageFragment.class, so that entry is never chosen for an activity.
     */
    private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
        return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Uses the same map contents as the activity injector, typed for the androidx Fragment class.
     * The map is rebuilt by this call, so the two injectors hold separate map objects with equal
     * entries; of those entries, only HomepageFragment can match a fragment instance.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
        return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(), Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * Lists every class that dispatch can inject, keyed by exact runtime class, so a subclass of
     * one of these screens finds no entry and needs its own line here. The expected size of 20
     * equals the number of puts below, so the map is allocated to hold all of them, and insertion
     * order is kept.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = DaggerCollections.newLinkedHashMapWithExpectedSize(20);
        // Generics are invariant, so a Provider of a concrete builder type cannot be stored as
        // Provider<AndroidInjector.Factory<?>> without this raw cast. The SuppressWarnings above
        // covers the unchecked conversion. The builder each provider returns is what dispatch
        // later uses as the injector factory for that class.
        map.put(LoadingActivity.class, (Provider) loadingActivitySubcomponentBuilderProvider);
        map.put(HomepageActivity.class, (Provider) homepageActivitySubcomponentBuilderProvider);
        map.put(CommonQrCodeScanActivity.class, (Provider) commonQrCodeScanActivitySubcomponentBuilderProvider);
        map.put(CommonQrInputActivity.class, (Provider) commonQrInputActivitySubcomponentBuilderProvider);
        map.put(NightModeActivity.class, (Provider) nightModeActivitySubcomponentBuilderProvider);
        map.put(AppResourceDownloadActivity.class, (Provider) appResourceDownloadActivitySubcomponentBuilderProvider);
        map.put(DeviceFirmwareActivity.class, (Provider) deviceFirmwareActivitySubcomponentBuilderProvider);
        map.put(AddCustomRoomActivity.class, (Provider) addCustomRoomActivitySubcomponentBuilderProvider);
        map.put(CameraSmartConfigActivity.class, (Provider) cameraSmartConfigActivitySubcomponentBuilderProvider);
        map.put(FindDeviceActivity.class, (Provider) findDeviceActivitySubcomponentBuilderProvider);
        map.put(FindDeviceChooseRoomActivity.class, (Provider) findDeviceChooseRoomActivitySubcomponentBuilderProvider);
        map.put(FindDeviceSetNameActivity.class, (Provider) findDeviceSetNameActivitySubcomponentBuilderProvider);
        map.put(CameraQrCodeScanActivity.class, (Provider) cameraQrCodeScanActivitySubcomponentBuilderProvider);
        map.put(AccountInfoActivity.class, (Provider) accountInfoActivitySubcomponentBuilderProvider);
        map.put(CameraDeviceAttrActivity.class, (Provider) cameraDeviceAttrActivitySubcomponentBuilderProvider);
        map.put(CameraSettingActivity.class, (Provider) cameraSettingActivitySubcomponentBuilderProvider);
        map.put(TimezoneSelectActivity.class, (Provider) timezoneSelectActivitySubcomponentBuilderProvider);
        map.put(CameraHistoryActivity.class, (Provider) cameraHistoryActivitySubcomponentBuilderProvider);
        map.put(RealPlayActivity.class, (Provider) realPlayActivitySubcomponentBuilderProvider);
        // The fragment entry shares this map with the nineteen activity entries, which is why both
        // dispatching injectors can be built from the same method.
        map.put(HomepageFragment.class, (Provider) homepageFragmentSubcomponentBuilderProvider);
        // The caller receives a read-only view, so neither dispatching injector can add or remove
        // entries once it has the map.
        return map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap();
    }

    /**
     * Called once, from the constructor. Each anonymous Provider below builds a new inner builder
     * on every get, so a builder, its seed and the subcomponent it builds serve a single injection
     * and are then dropped.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

        // An anonymous class here can call the builder's private constructor because both sit
        // inside the same top-level class.
        this.loadingActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder>() {
            @Override
            public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder get() {
                return new LoadingActivitySubcomponentBuilder();
            }
        };
        this.homepageActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder>() {
            @Override
            public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder get() {
                return new HomepageActivitySubcomponentBuilder();
            }
        };
        this.commonQrCodeScanActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder>() {
            @Override
            public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder get() {
                return new CommonQrCodeScanActivitySubcomponentBuilder();
            }
        };
        this.commonQrInputActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder>() {
            @Override
            public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder get() {
                return new CommonQrInputActivitySubcomponentBuilder();
            }
        };
        this.nightModeActivitySubcomponentBuilderProvider = new Provider<ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder>() {
            @Override
            public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder get() {
                return new NightModeActivitySubcomponentBuilder();
            }
        };
        this.appResourceDownloadActivitySubcomponentBuilderProvider = new Provider<ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder>() {
            @Override
            public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder get() {
                return new AppResourceDownloadActivitySubcomponentBuilder();
            }
        };
        this.deviceFirmwareActivitySubcomponentBuilderProvider = new Provider<ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder>() {
            @Override
            public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder get() {
                return new DeviceFirmwareActivitySubcomponentBuilder();
            }
        };
        this.addCustomRoomActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder get() {
                return new AddCustomRoomActivitySubcomponentBuilder();
            }
        };
        this.cameraSmartConfigActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent.Builder get() {
                return new CameraSmartConfigActivitySubcomponentBuilder();
            }
        };
        this.findDeviceActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder get() {
                return new FindDeviceActivitySubcomponentBuilder();
            }
        };
        this.findDeviceChooseRoomActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder get() {
                return new FindDeviceChooseRoomActivitySubcomponentBuilder();
            }
        };
        this.findDeviceSetNameActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder get() {
                return new FindDeviceSetNameActivitySubcomponentBuilder();
            }
        };
        this.cameraQrCodeScanActivitySubcomponentBuilderProvider = new Provider<ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent.Builder>() {
            @Override
            public ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent.Builder get() {
                return new CameraQrCodeScanActivitySubcomponentBuilder();
            }
        };
        this.accountInfoActivitySubcomponentBuilderProvider = new Provider<ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder>() {
            @Override
            public ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder get() {
                return new AccountInfoActivitySubcomponentBuilder();
            }
        };
        this.cameraDeviceAttrActivitySubcomponentBuilderProvider = new Provider<ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent.Builder>() {
            @Override
            public ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent.Builder get() {
                return new CameraDeviceAttrActivitySubcomponentBuilder();
            }
        };
        this.cameraSettingActivitySubcomponentBuilderProvider = new Provider<ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent.Builder>() {
            @Override
            public ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent.Builder get() {
                return new CameraSettingActivitySubcomponentBuilder();
            }
        };
        this.timezoneSelectActivitySubcomponentBuilderProvider = new Provider<ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent.Builder>() {
            @Override
            public ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent.Builder get() {
                return new TimezoneSelectActivitySubcomponentBuilder();
            }
        };
        this.cameraHistoryActivitySubcomponentBuilderProvider = new Provider<ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent.Builder>() {
            @Override
            public ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent.Builder get() {
                return new CameraHistoryActivitySubcomponentBuilder();
            }
        };
        this.realPlayActivitySubcomponentBuilderProvider = new Provider<ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent.Builder>() {
            @Override
            public ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent.Builder get() {
                return new RealPlayActivitySubcomponentBuilder();
            }
        };
        // Created like the activity providers. The subcomponent it leads to is the only one that
        // reads a field of this component.
        this.homepageFragmentSubcomponentBuilderProvider = new Provider<ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder>() {
            @Override
            public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder get() {
                return new HomepageFragmentSubcomponentBuilder();
            }
        };
        // Must be assigned before homePagePresenterProvider, because the presenter factory
        // receives this field's value as an argument. Swapping the two statements would hand the
        // factory a null provider.
        this.bLEndpointDataManagerProvider = BLEndpointDataManager_Factory.create(EndpointServiceAPI_Factory.create());
        // Unlike every other presenter in this component, HomePagePresenter comes from a field
        // provider wrapped by DoubleCheck.provider and built once in initialize. Every
        // HomepageFragment injection draws from this same provider, whereas the presenters in the
        // subcomponents below are constructed anew on each inject call.
        this.homePagePresenterProvider = DoubleCheck.provider(HomePagePresenter_Factory.create(BLFamilyDataManager_Factory.create(), bLEndpointDataManagerProvider));
    }

    /**
     * Delegates to injectUnifyApplication, which sets the two dispatching injectors on the
     * application.
     */
    @Override
    public void inject(UnifyApplication application) {
        injectUnifyApplication(application);
    }

    /**
     * Accepts a HomePageService to satisfy AppComponent but sets none of its fields, so the
     * service receives nothing from this graph.
     */
    @Override
    public void inject(HomePageService homePageService) {
        // Do nothing.
    }

    /**
     * Sets the activity injector first, then the fragment injector. Each getter builds its own
     * map, so one call here constructs two maps of 20 entries. The instance is returned with only
     * those two fields changed.
     */
    private UnifyApplication injectUnifyApplication(UnifyApplication instance) {
        // An activity class can receive members through this injector only if
        // getMapOfClassOfAndProviderOfFactoryOf has an entry for it.
        BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
        BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(instance, getDispatchingAndroidInjectorOfFragment());
        return instance;
    }

    /**
     * Holds no settings, and build takes no arguments, because the component has no modules or
     * bound instances to supply.
     */
    public static final class Builder {
        private Builder() {
        }

        public AppComponent build() {
            return new DaggerAppComponent();
        }
    }

    /**
     * Turns one LoadingActivity into an injected one. seedInstance stores the activity, build
     * checks that it was stored and creates LoadingActivitySubcomponentImpl, and that impl's
     * inject sets a new LoadingPresenter. Calling build without a prior seedInstance throws a
     * NullPointerException whose message names LoadingActivity.
     */
    public final class LoadingActivitySubcomponentBuilder extends ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.Builder {
        /**
         * Public and mutable. It stays null until seedInstance succeeds, and that null state is
         * what build rejects. A later seedInstance call overwrites an earlier one, and build uses
         * whichever was stored last.
         */
        public LoadingActivity seedInstance;

        private LoadingActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent build() {
            // The seed and its class are passed to Preconditions.checkNotNull before the
            // subcomponent is constructed, so that step always comes first.
            Preconditions.checkNotNull(seedInstance, "%s must be set", LoadingActivity.class);
            return new LoadingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(LoadingActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * This follows the same pattern as the other builders: seedInstance rejects null, and build
     * hands the seed and HomepageActivity.class to Preconditions.checkNotNull before constructing.
     */
    public final class HomepageActivitySubcomponentBuilder extends ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.Builder {
        public HomepageActivity seedInstance;

        private HomepageActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", HomepageActivity.class);
            return new HomepageActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(HomepageActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to CommonQrCodeScanActivitySubcomponentImpl, whose inject sets nothing. The seed
     * checks still apply, so a null activity is refused before that empty inject is reached.
     */
    public final class CommonQrCodeScanActivitySubcomponentBuilder extends ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.Builder {
        public CommonQrCodeScanActivity seedInstance;

        private CommonQrCodeScanActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CommonQrCodeScanActivity.class);
            return new CommonQrCodeScanActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CommonQrCodeScanActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Seeds and builds the subcomponent for CommonQrInputActivity. The resulting inject leaves
     * every field of the activity as it was.
     */
    public final class CommonQrInputActivitySubcomponentBuilder extends ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.Builder {
        public CommonQrInputActivity seedInstance;

        private CommonQrInputActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CommonQrInputActivity.class);
            return new CommonQrInputActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CommonQrInputActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Builder for the NightModeActivity subcomponent. Like the two QR builders above, it leads to
     * an inject that sets no members.
     */
    public final class NightModeActivitySubcomponentBuilder extends ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.Builder {
        public NightModeActivity seedInstance;

        private NightModeActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", NightModeActivity.class);
            return new NightModeActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(NightModeActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to AppResourceDownloadActivitySubcomponentImpl, which gives each injected activity a
     * new AppResourceDownloadPresenter.
     */
    public final class AppResourceDownloadActivitySubcomponentBuilder extends ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent.Builder {
        public AppResourceDownloadActivity seedInstance;

        private AppResourceDownloadActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", AppResourceDownloadActivity.class);
            return new AppResourceDownloadActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AppResourceDownloadActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the DeviceFirmwareActivity subcomponent, which sets a new FirmwareUpdatePresenter
     * on every inject.
     */
    public final class DeviceFirmwareActivitySubcomponentBuilder extends ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent.Builder {
        public DeviceFirmwareActivity seedInstance;

        private DeviceFirmwareActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", DeviceFirmwareActivity.class);
            return new DeviceFirmwareActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(DeviceFirmwareActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to AddCustomRoomActivitySubcomponentImpl. That impl's inject takes Object, so apart
     * from its cast, nothing there rechecks the type that this builder's seedInstance enforces.
     */
    public final class AddCustomRoomActivitySubcomponentBuilder extends ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder {
        public AddCustomRoomActivity seedInstance;

        private AddCustomRoomActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", AddCustomRoomActivity.class);
            return new AddCustomRoomActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AddCustomRoomActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Seeded with a CameraSmartConfigActivity, even though the enclosing subcomponent type is
     * named for DeviceSmartConfigWifiInfoActivity. The impl it builds sets a
     * DeviceSmartConfigWifiInfoPresenter.
     */
    public final class CameraSmartConfigActivitySubcomponentBuilder extends ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent.Builder {
        public CameraSmartConfigActivity seedInstance;

        private CameraSmartConfigActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CameraSmartConfigActivity.class);
            return new CameraSmartConfigActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CameraSmartConfigActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the FindDeviceActivity subcomponent, which sets a new FindDevicePresenter.
     */
    public final class FindDeviceActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent.Builder {
        public FindDeviceActivity seedInstance;

        private FindDeviceActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", FindDeviceActivity.class);
            return new FindDeviceActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(FindDeviceActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to FindDeviceChooseRoomActivitySubcomponentImpl, the subcomponent that sets the most
     * members: a room manager, an endpoint manager and a presenter.
     */
    public final class FindDeviceChooseRoomActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent.Builder {
        public FindDeviceChooseRoomActivity seedInstance;

        private FindDeviceChooseRoomActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", FindDeviceChooseRoomActivity.class);
            return new FindDeviceChooseRoomActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(FindDeviceChooseRoomActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the FindDeviceSetNameActivity subcomponent. It sets one FindDeviceSetNamePresenter,
     * assembled from two endpoint managers and a room manager.
     */
    public final class FindDeviceSetNameActivitySubcomponentBuilder extends ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent.Builder {
        public FindDeviceSetNameActivity seedInstance;

        private FindDeviceSetNameActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", FindDeviceSetNameActivity.class);
            return new FindDeviceSetNameActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(FindDeviceSetNameActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Seeds a CameraQrCodeScanActivity. Its subcomponent's inject ignores the argument, so
     * building succeeds and the activity receives no members.
     */
    public final class CameraQrCodeScanActivitySubcomponentBuilder extends ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent.Builder {
        public CameraQrCodeScanActivity seedInstance;

        private CameraQrCodeScanActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CameraQrCodeScanActivity.class);
            return new CameraQrCodeScanActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CameraQrCodeScanActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to AccountInfoActivitySubcomponentImpl, which sets both an info presenter and a logout
     * presenter on each injected activity.
     */
    public final class AccountInfoActivitySubcomponentBuilder extends ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent.Builder {
        public AccountInfoActivity seedInstance;

        private AccountInfoActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", AccountInfoActivity.class);
            return new AccountInfoActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(AccountInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the CameraDeviceAttrActivity subcomponent, which sets a DeviceAttrPresenter.
     */
    public final class CameraDeviceAttrActivitySubcomponentBuilder extends ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent.Builder {
        public CameraDeviceAttrActivity seedInstance;

        private CameraDeviceAttrActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CameraDeviceAttrActivity.class);
            return new CameraDeviceAttrActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CameraDeviceAttrActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the CameraSettingActivity subcomponent, which sets a new CameraSettingPresenter.
     */
    public final class CameraSettingActivitySubcomponentBuilder extends ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent.Builder {
        public CameraSettingActivity seedInstance;

        private CameraSettingActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CameraSettingActivity.class);
            return new CameraSettingActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CameraSettingActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the TimezoneSelectActivity subcomponent, which sets a new TimezonePresenter.
     */
    public final class TimezoneSelectActivitySubcomponentBuilder extends ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent.Builder {
        public TimezoneSelectActivity seedInstance;

        private TimezoneSelectActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", TimezoneSelectActivity.class);
            return new TimezoneSelectActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(TimezoneSelectActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the CameraHistoryActivity subcomponent; the presenter it sets is a
     * HistoryPlayPresenter.
     */
    public final class CameraHistoryActivitySubcomponentBuilder extends ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent.Builder {
        public CameraHistoryActivity seedInstance;

        private CameraHistoryActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", CameraHistoryActivity.class);
            return new CameraHistoryActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(CameraHistoryActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Leads to the RealPlayActivity subcomponent, which sets a new RealPlayPresenter.
     */
    public final class RealPlayActivitySubcomponentBuilder extends ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent.Builder {
        public RealPlayActivity seedInstance;

        private RealPlayActivitySubcomponentBuilder() {
        }

        @Override
        public ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", RealPlayActivity.class);
            return new RealPlayActivitySubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(RealPlayActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * Builder for the only fragment subcomponent. Its seed is a HomepageFragment, and the impl it
     * builds is the one place that reads the shared HomePagePresenter.
     */
    public final class HomepageFragmentSubcomponentBuilder extends ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.Builder {
        public HomepageFragment seedInstance;

        private HomepageFragmentSubcomponentBuilder() {
        }

        @Override
        public ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent build() {
            Preconditions.checkNotNull(seedInstance, "%s must be set", HomepageFragment.class);
            return new HomepageFragmentSubcomponentImpl(seedInstance);
        }

        @Override
        public void seedInstance(HomepageFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            this.seedInstance = instance;
        }
    }

    /**
     * The constructor receives the seeded activity but keeps nothing from it; the activity to fill
     * arrives again through inject. Each inject builds a new LoadingPresenter with its own
     * BLAccountService, so two LoadingActivity instances never share one.
     */
    public final class LoadingActivitySubcomponentImpl implements ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent {
        private LoadingActivitySubcomponentImpl(LoadingActivity activity) {
        }

        /**
         * Takes LoadingActivity directly, so no cast is needed. The impls for the product, account
         * and camera screens take Object instead and cast it.
         */
        @Override
        public void inject(LoadingActivity activity) {
            injectLoadingActivity(activity);
        }

        /**
         * Called once per inject, so every injected activity receives a fresh presenter and a
         * fresh account service.
         */
        private LoadingPresenter getLoadingPresenter() {
            return new LoadingPresenter(new BLAccountService());
        }

        /**
         * Returns the instance it was given; inject discards that return value.
         */
        private LoadingActivity injectLoadingActivity(LoadingActivity instance) {
            LoadingActivity_MembersInjector.injectMLoadingPresenter(instance, getLoadingPresenter());
            return instance;
        }
    }

    /**
     * Exists so that dispatch finds a factory for HomepageActivity. Building it and calling inject
     * leave the activity's fields untouched.
     */
    public final class HomepageActivitySubcomponentImpl implements ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent {
        private HomepageActivitySubcomponentImpl(HomepageActivity activity) {
        }

        @Override
        public void inject(HomepageActivity activity) {
            // Do nothing
        }
    }

    /**
     * Has the same empty shape as the HomepageActivity subcomponent, here for
     * CommonQrCodeScanActivity.
     */
    public final class CommonQrCodeScanActivitySubcomponentImpl implements ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent {
        private CommonQrCodeScanActivitySubcomponentImpl(CommonQrCodeScanActivity activity) {
        }

        @Override
        public void inject(CommonQrCodeScanActivity activity) {
            // Do nothing
        }
    }

    /**
     * Keyed in the map under CommonQrInputActivity; inject sets nothing on the instance.
     */
    public final class CommonQrInputActivitySubcomponentImpl implements ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent {
        private CommonQrInputActivitySubcomponentImpl(CommonQrInputActivity activity) {
        }

        @Override
        public void inject(CommonQrInputActivity activity) {
            // Do nothing
        }
    }

    public final class NightModeActivitySubcomponentImpl implements ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent {
        private NightModeActivitySubcomponentImpl(NightModeActivity activity) {
        }

        @Override
        public void inject(NightModeActivity activity) {
            // Do nothing
        }
    }

    /**
     * Each inject constructs a new AppResourceDownloadPresenter with no arguments, so this graph
     * passes no data manager to it.
     */
    public final class AppResourceDownloadActivitySubcomponentImpl implements ComponentLanguageActivities_AppResourceDownloadActivity.AppResourceDownloadActivitySubcomponent {
        private AppResourceDownloadActivitySubcomponentImpl(AppResourceDownloadActivity activity) {
        }

        @Override
        public void inject(AppResourceDownloadActivity activity) {
            injectAppResourceDownloadActivity(activity);
        }

        /**
         * Sets the presenter and returns the same activity, which inject ignores.
         */
        private AppResourceDownloadActivity injectAppResourceDownloadActivity(AppResourceDownloadActivity instance) {
            AppResourceDownloadActivity_MembersInjector.injectMAppResourceDownloadPresenter(instance, new AppResourceDownloadPresenter());
            return instance;
        }
    }

    /**
     * FirmwareUpdatePresenter is built with its no-argument constructor on every inject, so
     * firmware screens never share a presenter.
     */
    public final class DeviceFirmwareActivitySubcomponentImpl implements ComponentDeviceActivities_DeviceFirmwareActivity.DeviceFirmwareActivitySubcomponent {
        private DeviceFirmwareActivitySubcomponentImpl(DeviceFirmwareActivity activity) {
        }

        @Override
        public void inject(DeviceFirmwareActivity activity) {
            injectDeviceFirmwareActivity(activity);
        }

        /**
         * The single member set on the activity is the firmware update presenter.
         */
        private DeviceFirmwareActivity injectDeviceFirmwareActivity(DeviceFirmwareActivity instance) {
            DeviceFirmwareActivity_MembersInjector.injectMFirmwareUpdatePresenter(instance, new FirmwareUpdatePresenter());
            return instance;
        }
    }

    /**
     * Builds a room presenter per inject; the seeded activity passed to the constructor is not
     * stored.
     */
    public final class AddCustomRoomActivitySubcomponentImpl implements ComponentProductActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent {
        private AddCustomRoomActivitySubcomponentImpl(AddCustomRoomActivity activity) {
        }

        /**
         * Accepts Object and casts, so passing anything other than an AddCustomRoomActivity throws
         * ClassCastException before a presenter is built.
         */
        @Override
        public void inject(Object activity) {
            injectAddCustomRoomActivity((AddCustomRoomActivity) activity);
        }

        /**
         * Returns a new RoomAddPresenter on each call, and each one holds its own
         * BLRoomDataManager.
         */
        private RoomAddPresenter getRoomAddPresenter() {
            return new RoomAddPresenter(new BLRoomDataManager());
        }

        private AddCustomRoomActivity injectAddCustomRoomActivity(AddCustomRoomActivity instance) {
            AddCustomRoomActivity_MembersInjector.injectMRoomAddPresenter(instance, getRoomAddPresenter());
            return instance;
        }
    }

    /**
     * Casts to CameraSmartConfigActivity. The presenter set on it is a
     * DeviceSmartConfigWifiInfoPresenter built with no arguments.
     */
    public final class CameraSmartConfigActivitySubcomponentImpl implements ComponentProductActivities_DeviceSmartConfigWifiInfoActivity.CameraSmartConfigActivitySubcomponent {
        private CameraSmartConfigActivitySubcomponentImpl(CameraSmartConfigActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectCameraSmartConfigActivity((CameraSmartConfigActivity) activity);
        }

        /**
         * Stores the presenter through injectMPresenter; the activity is returned unchanged apart
         * from that field.
         */
        private CameraSmartConfigActivity injectCameraSmartConfigActivity(CameraSmartConfigActivity instance) {
            CameraSmartConfigActivity_MembersInjector.injectMPresenter(instance, new DeviceSmartConfigWifiInfoPresenter());
            return instance;
        }
    }

    /**
     * Casts the argument to FindDeviceActivity and sets a new FindDevicePresenter; an argument of
     * any other type fails at the cast.
     */
    public final class FindDeviceActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceActivity.FindDeviceActivitySubcomponent {
        private FindDeviceActivitySubcomponentImpl(FindDeviceActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectFindDeviceActivity((FindDeviceActivity) activity);
        }

        private FindDeviceActivity injectFindDeviceActivity(FindDeviceActivity instance) {
            FindDeviceActivity_MembersInjector.injectMPresenter(instance, new FindDevicePresenter());
            return instance;
        }
    }

    /**
     * Every getter below constructs with new, so nothing built for one member is reused by
     * another. In one inject, the activity gets room manager #1 and endpoint manager #1. The
     * presenter gets endpoint manager #2, room manager #2 and a name factory wrapping endpoint
     * manager #3. Each endpoint manager has its own EndpointServiceAPI.
     */
    public final class FindDeviceChooseRoomActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceChooseRoomActivity.FindDeviceChooseRoomActivitySubcomponent {
        private FindDeviceChooseRoomActivitySubcomponentImpl(FindDeviceChooseRoomActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectFindDeviceChooseRoomActivity((FindDeviceChooseRoomActivity) activity);
        }

        /**
         * Called three times per inject, which yields three separate managers.
         */
        private BLEndpointDataManager getBLEndpointDataManager() {
            return new BLEndpointDataManager(new EndpointServiceAPI());
        }

        /**
         * Wraps an endpoint manager of its own rather than the one passed to the presenter.
         */
        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(getBLEndpointDataManager());
        }

        /**
         * Arguments go in the order endpoint manager, room manager, name factory, and each is
         * newly built for this presenter.
         */
        private FindDeviceChooseNamePresenter getFindDeviceChooseNamePresenter() {
            return new FindDeviceChooseNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(), getBLEndpointNameFactory());
        }

        /**
         * Members are set in the order room manager, endpoint manager, presenter. The activity's
         * two managers are not the same objects as any manager inside the presenter.
         */
        private FindDeviceChooseRoomActivity injectFindDeviceChooseRoomActivity(FindDeviceChooseRoomActivity instance) {
            FindDeviceChooseRoomActivity_MembersInjector.injectMRoomDataManager(instance, new BLRoomDataManager());
            FindDeviceChooseRoomActivity_MembersInjector.injectMBLEndpointDataManager(instance, getBLEndpointDataManager());
            FindDeviceChooseRoomActivity_MembersInjector.injectMFindDeviceChooseNamePresenter(instance, getFindDeviceChooseNamePresenter());
            return instance;
        }
    }

    /**
     * Each inject creates two endpoint managers, one passed straight to the presenter and one
     * inside the name factory, plus one room manager.
     */
    public final class FindDeviceSetNameActivitySubcomponentImpl implements ComponentProductActivities_FindDeviceSetNameActivity.FindDeviceSetNameActivitySubcomponent {
        private FindDeviceSetNameActivitySubcomponentImpl(FindDeviceSetNameActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectFindDeviceSetNameActivity((FindDeviceSetNameActivity) activity);
        }

        /**
         * Each call builds a new manager with its own EndpointServiceAPI; it runs twice per
         * inject.
         */
        private BLEndpointDataManager getBLEndpointDataManager() {
            return new BLEndpointDataManager(new EndpointServiceAPI());
        }

        private BLEndpointNameFactory getBLEndpointNameFactory() {
            return new BLEndpointNameFactory(getBLEndpointDataManager());
        }

        /**
         * Argument order matches FindDeviceChooseNamePresenter: endpoint manager, room manager,
         * name factory.
         */
        private FindDeviceSetNamePresenter getFindDeviceSetNamePresenter() {
            return new FindDeviceSetNamePresenter(getBLEndpointDataManager(), new BLRoomDataManager(), getBLEndpointNameFactory());
        }

        /**
         * The only member set is the presenter, so the activity reaches endpoint and room data
         * only through it.
         */
        private FindDeviceSetNameActivity injectFindDeviceSetNameActivity(FindDeviceSetNameActivity instance) {
            FindDeviceSetNameActivity_MembersInjector.injectMPresenter(instance, getFindDeviceSetNamePresenter());
            return instance;
        }
    }

    /**
     * inject takes Object and does not cast, so any argument, even one of another type, is
     * accepted and left unchanged.
     */
    public final class CameraQrCodeScanActivitySubcomponentImpl implements ComponentProductActivities_CameraQrCodeScanActivity.CameraQrCodeScanActivitySubcomponent {
        private CameraQrCodeScanActivitySubcomponentImpl(CameraQrCodeScanActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            // Do nothing
        }
    }

    /**
     * Each inject creates two BLAccountService objects, one per presenter, plus one
     * BLFamilyDataManager and one endpoint manager that only the logout presenter receives.
     */
    public final class AccountInfoActivitySubcomponentImpl implements ComponentAccountActivities_AccountInfoActivity.AccountInfoActivitySubcomponent {
        private AccountInfoActivitySubcomponentImpl(AccountInfoActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectAccountInfoActivity((AccountInfoActivity) activity);
        }

        private BLEndpointDataManager getBLEndpointDataManager() {
            return new BLEndpointDataManager(new EndpointServiceAPI());
        }

        /**
         * Built with its own account service, separate from the one the logout presenter gets.
         */
        private AccountInfoPresenter getAccountInfoPresenter() {
            return new AccountInfoPresenter(new BLAccountService());
        }

        /**
         * Arguments go in the order account service, family manager, endpoint manager.
         */
        private AccountLogoutPresenter getAccountLogoutPresenter() {
            return new AccountLogoutPresenter(new BLAccountService(), new BLFamilyDataManager(), getBLEndpointDataManager());
        }

        /**
         * The info presenter is set before the logout presenter, and the two do not share an
         * account service.
         */
        private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
            AccountInfoActivity_MembersInjector.injectMAccountInfoPresenter(instance, getAccountInfoPresenter());
            AccountInfoActivity_MembersInjector.injectMAccountLogoutPresenter(instance, getAccountLogoutPresenter());
            return instance;
        }
    }

    /**
     * Casts to CameraDeviceAttrActivity and sets a DeviceAttrPresenter, which is built from a new
     * endpoint manager and a new room manager.
     */
    public final class CameraDeviceAttrActivitySubcomponentImpl implements ComponentCameraActivities_CameraDeviceAttrActivity.CameraDeviceAttrActivitySubcomponent {
        private CameraDeviceAttrActivitySubcomponentImpl(CameraDeviceAttrActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectCameraDeviceAttrActivity((CameraDeviceAttrActivity) activity);
        }

        private BLEndpointDataManager getBLEndpointDataManager() {
            return new BLEndpointDataManager(new EndpointServiceAPI());
        }

        /**
         * Arguments go in the order endpoint manager, room manager; both are built for this
         * presenter alone.
         */
        private DeviceAttrPresenter getDeviceAttrPresenter() {
            return new DeviceAttrPresenter(getBLEndpointDataManager(), new BLRoomDataManager());
        }

        private CameraDeviceAttrActivity injectCameraDeviceAttrActivity(CameraDeviceAttrActivity instance) {
            CameraDeviceAttrActivity_MembersInjector.injectMDeviceAttrPresenter(instance, getDeviceAttrPresenter());
            return instance;
        }
    }

    /**
     * Casts the argument to CameraSettingActivity, then sets a new CameraSettingPresenter built
     * with no arguments.
     */
    public final class CameraSettingActivitySubcomponentImpl implements ComponentCameraActivities_CameraSettingActivity.CameraSettingActivitySubcomponent {
        private CameraSettingActivitySubcomponentImpl(CameraSettingActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectCameraSettingActivity((CameraSettingActivity) activity);
        }

        private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity instance) {
            CameraSettingActivity_MembersInjector.injectMPresenter(instance, new CameraSettingPresenter());
            return instance;
        }
    }

    /**
     * Casts to TimezoneSelectActivity and sets a TimezonePresenter built with no arguments.
     */
    public final class TimezoneSelectActivitySubcomponentImpl implements ComponentCameraActivities_TimezoneSelectActivity.TimezoneSelectActivitySubcomponent {
        private TimezoneSelectActivitySubcomponentImpl(TimezoneSelectActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectTimezoneSelectActivity((TimezoneSelectActivity) activity);
        }

        private TimezoneSelectActivity injectTimezoneSelectActivity(TimezoneSelectActivity instance) {
            TimezoneSelectActivity_MembersInjector.injectMPresenter(instance, new TimezonePresenter());
            return instance;
        }
    }

    /**
     * Casts to CameraHistoryActivity and sets a new HistoryPlayPresenter built with no arguments.
     */
    public final class CameraHistoryActivitySubcomponentImpl implements ComponentCameraActivities_CameraHistoryActivity.CameraHistoryActivitySubcomponent {
        private CameraHistoryActivitySubcomponentImpl(CameraHistoryActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectCameraHistoryActivity((CameraHistoryActivity) activity);
        }

        private CameraHistoryActivity injectCameraHistoryActivity(CameraHistoryActivity instance) {
            CameraHistoryActivity_MembersInjector.injectMPresenter(instance, new HistoryPlayPresenter());
            return instance;
        }
    }

    /**
     * Casts to RealPlayActivity and sets a new RealPlayPresenter built with no arguments; each
     * inject gets its own presenter.
     */
    public final class RealPlayActivitySubcomponentImpl implements ComponentCameraActivities_RealPlayActivity.RealPlayActivitySubcomponent {
        private RealPlayActivitySubcomponentImpl(RealPlayActivity activity) {
        }

        @Override
        public void inject(Object activity) {
            injectRealPlayActivity((RealPlayActivity) activity);
        }

        private RealPlayActivity injectRealPlayActivity(RealPlayActivity instance) {
            RealPlayActivity_MembersInjector.injectMPresenter(instance, new RealPlayPresenter());
            return instance;
        }
    }

    /**
     * Reads homePagePresenterProvider from the enclosing component, which is why this is an inner
     * class. The fragment's two presenters differ in lifetime: one is new on each inject and the
     * other is shared.
     */
    public final class HomepageFragmentSubcomponentImpl implements ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent {
        private HomepageFragmentSubcomponentImpl(HomepageFragment fragment) {
        }

        @Override
        public void inject(HomepageFragment fragment) {
            injectHomepageFragment(fragment);
        }

        /**
         * Returns a new AccountInfoPresenter on each fragment injection, separate from any built
         * for AccountInfoActivity.
         */
        private AccountInfoPresenter getAccountInfoPresenter() {
            return new AccountInfoPresenter(new BLAccountService());
        }

        private HomepageFragment injectHomepageFragment(HomepageFragment instance) {
            HomepageFragment_MembersInjector.injectMAccountInfoPresenter(instance, getAccountInfoPresenter());
            // The first fragment injection is what constructs the presenter, with its family and
            // endpoint managers. A recreated HomepageFragment then receives that same object,
            // along with whatever state it kept.
            HomepageFragment_MembersInjector.injectMHomePagePresenter(instance, homePagePresenterProvider.get());
            return instance;
        }
    }
}
