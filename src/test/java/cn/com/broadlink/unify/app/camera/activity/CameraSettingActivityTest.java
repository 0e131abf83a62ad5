package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.camera.BLEZOpenSDKHelper;
import cn.com.broadlink.unify.common.camera.CameraAccessToken;
import cn.com.broadlink.unify.common.camera.ZEServerAreasEnum;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.videogo.openapi.KnownCameras;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    private CloudServer mCloud;
    private String      mBase;
    private String      mUserId;
    private String      mSession;

    private JSONObject post(String path, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(mBase + path).post(body);
        if (mSession != null) {
            request.header("userid", mUserId).header("loginsession", mSession);
        }
        return JSON.parseObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /**
     * A signed-in account that owns camera SN1, and its camera access token.
     */
    @Before
    public void setUp() throws Exception {
        KnownCameras.clear();
        KnownCameras.add("SN1", "VCODE");
        mCloud = CloudServer.start(0, Files.createTempDirectory("cloud").toFile());
        mBase = "https://127.0.0.1:" + mCloud.port();
        AppServiceFactory.BASE_URL = mBase;
        ZEServerAreasEnum.LOCAL.openApiServer = mBase + "/";

        String companionToken = mCloud.addUser("Ann", "ann@example.com");
        JSONObject login = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url(mBase + "/oauth/v2/server/getlogindata?access_token=" + companionToken).build()).execute().body().string());
        mUserId = login.getString("userid");
        mSession = login.getString("loginsession");
        JSONObject token = post("/oauthskillfront/v1/ys/token/get", new FormBody.Builder().add("familyid", mUserId).build());
        post("/appfront/vtmarket/v1/addysdev", RequestBody.create(MediaType.parse("application/json"),
                "{\"deviceserial\":\"SN1\",\"validatecode\":\"VCODE\"}"));
        CameraAccessToken.getInstance().mAccessToken = token.getJSONObject("data").getString("accessToken");
    }

    @After
    public void tearDown() {
        mCloud.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * As the live view's "Settings" opens it.
     */
    private static ActivityController<CameraSettingActivity> open() throws InterruptedException {
        EZDeviceInfo deviceInfo = BLEZOpenSDKHelper.getOpenSDK().getDeviceInfo("SN1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class)
                .putExtra("intent_key_ez_device", deviceInfo)
                .putExtra("intent_key_camera_info", deviceInfo.getCameraInfoList().get(0));
        ActivityController<CameraSettingActivity> controller = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup();
        CameraSettingActivity activity = controller.get();
        await(() -> activity.mSwLight.getVisibility() == View.VISIBLE && activity.mSwVoice.getVisibility() == View.VISIBLE
                && activity.getString(R.string.camera_setting_storage_card_normal).equals(activity.mSivStorage.getValue())
                && !activity.mSivTimezone.getValue().isEmpty());
        return controller;
    }

    @Test
    public void eachSettingReachesTheCamera() throws Exception {
        ActivityController<CameraSettingActivity> controller = open();
        CameraSettingActivity activity = controller.get();
        assertTrue(activity.mSwLight.isChecked());
        assertTrue(activity.mSwVoice.isChecked());
        assertEquals("UTC", activity.mSivTimezone.getValue());

        activity.mSwLight.performClick();
        activity.mSwVoice.performClick();
        activity.mSivFlip.performClick();
        await(() -> activity.getString(R.string.camera_setting_flip_pic_success).equals(ShadowToast.getTextOfLatestToast()));

        activity.mSivFormat.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_yes).performClick();
        await(() -> activity.getString(R.string.camera_setting_storage_card_formatting).equals(activity.mSivStorage.getValue()));
        // The camera formats for 5 s; the screen asks again every 10 s, from 2 s on.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        await(() -> activity.getString(R.string.camera_setting_storage_card_normal).equals(activity.mSivStorage.getValue()));
        assertEquals(activity.getString(R.string.camera_setting_storage_card_erase_success), ShadowToast.getTextOfLatestToast());

        activity.mSivTimezone.performClick();
        Intent timezone = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimezoneSelectActivity.class.getName(), timezone.getComponent().getClassName());
        assertEquals("SN1", timezone.<EZDeviceInfo>getParcelableExtra("intent_key_ez_device").getDeviceSerial());
        controller.pause().stop().destroy();

        // The camera kept what was set.
        CameraSettingActivity again = open().get();
        assertFalse(again.mSwLight.isChecked());
        assertFalse(again.mSwVoice.isChecked());
    }
}
