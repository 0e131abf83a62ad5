/*
 * Runs smartConfig against a plug registered with BLLet.Controller that has the newconfig flag
 * set. It checks that the listener reports progress up to 100, that the result lists the plug with
 * a 32-character key, and that the controller then reports state 1 for the plug. The SDK helper is
 * initialised inside the test and destroyed in tearDown.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartConfigHelperTest {

    private static final String PLUG = "00000000000000000000a1b2c3d4e503";

    @After
    public void tearDown() {
        BLEndpointSDKHelper.destory();
    }

    @Test
    public void theDeviceThatTakesTheWifiIsPairedAndReported() throws Exception {
        BLEndpointSDKHelper.init(new ServiceBaseInfo(), null);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Installs an empty DhcpInfo on the shadow Wi-Fi manager, so getDhcpInfo returns an object
        // during configuration.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        // A plug on the network that waits for the Wi-Fi settings.
        BLDNADevice plug = new BLDNADevice();
        plug.setDid(PLUG);
        plug.setMac(EndpointUtils.did2mac(PLUG));
        plug.setPid("000000000000000000000000c2050100");
        plug.setNewconfig(true);
        BLLet.Controller.addDevice(plug);

        List<Integer> progress = new ArrayList<>();
        List<BLDNADevice> configured = new ArrayList<>();
        // Passes the network name, the password, then 0, null and 60, with a listener that only
        // records the calls it receives.
        BLEndpointSDKHelper.smartConfig("home-wifi", "secret", 0, null, 60, new IDevConfigListener() {
            @Override
            public void onConfigProgress(int percent) {
                // Progress may be reported several times, and every value is kept.
                progress.add(percent);
            }

            @Override
            public void onConfigResult(List<BLDNADevice> devices) {
                configured.addAll(devices);
            }
        });
        // The assertions below read configured straight away, so onConfigResult must already have
        // been called by the time progress reaches 100.
        AppStart.Run.await(() -> progress.contains(100));

        assertEquals(PLUG, configured.get(0).getDid());
        assertEquals(32, configured.get(0).getKey().length());
        // State 1 is the same value that queryDeviceState gives for devices added directly to the
        // controller.
        assertEquals(1, BLLet.Controller.queryDeviceState(PLUG));
    }
}
