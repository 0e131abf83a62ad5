package cn.com.broadlink.unify.app.camera.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.camera.view.ITimezoneView;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.camera.CameraService;
import cn.com.broadlink.unify.libs.data_logic.camera.data.EZTimezoneListBean;
import cn.com.broadlink.unify.libs.data_logic.camera.data.ParamAddCamera;

import com.videogo.openapi.KnownCameras;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class TimezonePresenterTest {

    private static final String SERIAL = "C12345678";

    private CloudServer cloud;
    private final List<List<EZTimezoneListBean.DataBean>> lists = new ArrayList<>();
    private int updated;

    @Before
    public void setUp() throws Exception {
        cloud = CloudServer.start(0, Files.createTempDirectory("cloud").toFile());
        AppServiceFactory.init(AppServiceFactory.mLid, "localhost:" + cloud.port(), AppServiceFactory.mIRxHttpInterceptorListener);
        ZEServerAreasEnum.LOCAL.openApiServer = "https://localhost:" + cloud.port() + "/";
        KnownCameras.add(SERIAL, "ABCDEF");
        new BLAccountService().accessTokenLogin(cloud.addUser("Ann", "ann@example.com")).blockingFirst();
        String userId = BLAccountCacheHelper.userInfo().getUserId();
        assertTrue(CameraAccessToken.getInstance().initToken(userId).blockingFirst());
        ParamAddCamera camera = new ParamAddCamera();
        camera.setDeviceserial(SERIAL);
        camera.setValidatecode("ABCDEF");
        camera.setAccesstoken(CameraAccessToken.getInstance().getAccessToken());
        camera.setFamilyid(userId);
        assertTrue(new CameraService().addDevice(camera).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        KnownCameras.clear();
        cloud.stop();
    }

    @Test
    public void theChosenZoneIsSetOnTheCameraAndListedFirst() throws Exception {
        TimezonePresenter presenter = new TimezonePresenter();
        presenter.attachView(new ITimezoneView() {
            @Override
            public void isLoading(boolean loading) {
            }

            @Override
            public void notifyListData(List<EZTimezoneListBean.DataBean> dataBeans) {
                lists.add(dataBeans);
            }

            @Override
            public void updateTimezoneSuccess() {
                updated++;
            }
        });
        presenter.getTimezoneList();
        await(() -> lists.size() == 1);
        EZTimezoneListBean.DataBean zone = lists.get(0).get(lists.get(0).size() / 2);

        presenter.setTimezone(BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo(SERIAL), zone);
        await(() -> updated == 1);
        presenter.getTimezoneList();
        await(() -> lists.size() == 2);

        assertEquals(zone.getTzValue(), lists.get(1).get(0).getTzValue());
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
