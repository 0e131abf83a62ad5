/*
 * Dagger members injector that fills CameraDeviceAttrActivity's presenter field from a Provider.
 * create wraps the provider. injectMembers asks the provider for a presenter on each call and
 * passes it to the static injectMDeviceAttrPresenter, which writes the public field directly.
 */
package cn.com.broadlink.unify.app.camera.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CameraDeviceAttrActivity_MembersInjector implements MembersInjector<CameraDeviceAttrActivity> {
    public final Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider;

    public CameraDeviceAttrActivity_MembersInjector(Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
        this.mDeviceAttrPresenterProvider = mDeviceAttrPresenterProvider;
    }

    public static MembersInjector<CameraDeviceAttrActivity> create(Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
        return new CameraDeviceAttrActivity_MembersInjector(mDeviceAttrPresenterProvider);
    }

    @Override
    public void injectMembers(CameraDeviceAttrActivity instance) {
        // get is called once per injection, so the provider's scoping decides whether activities
        // share a presenter.
        injectMDeviceAttrPresenter(instance, mDeviceAttrPresenterProvider.get());
    }

    public static void injectMDeviceAttrPresenter(CameraDeviceAttrActivity instance,
            DeviceAttrPresenter mDeviceAttrPresenter) {
        instance.mDeviceAttrPresenter = mDeviceAttrPresenter;
    }
}
