/*
 * Drives the home screen from the launcher against a local cloud that a companion app also
 * changes. A pull-down refresh picks up a camera added elsewhere. An empty family offers "Add
 * device" to its admin and a hint to the other members. Failed loads, from an unreachable host or
 * a lost network, show Reload. setUp makes a fresh install whose user already has a family, room
 * and device created through the companion app. Each test changes cloud state with run.call, pulls
 * down or taps, and then awaits text on screen.
 */
package cn.com.broadlink.unify.app.main.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.common.app.AppConstants;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        // A fresh install, plus a user with family "Home", room "Living room" and device "Front
        // door", all made through the companion app.
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A finger pulls the list down and lets go; the header moves with the frames. */
    private static void pullDown(Activity home) {
        View list = home.findViewById(R.id.pull_refresh_view);
        long start = SystemClock.uptimeMillis();
        // The finger goes down at y 50, then 20 moves 16 ms and 30 px apart reach y 650, and it
        // lets go at 400 ms, a pull of 600 px.
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, 100, 50 + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, 100, 650, 0));
        // Advances the main looper by one second, so the release animation and the refresh it
        // starts get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void connectivity(boolean connected) {
        // A wifi network that is connected or disconnected in both its detailed state and its
        // state, so a receiver reading either one sees the same thing.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sends the connectivity broadcast with this info as its extra, then idles so the app's
        // receivers get it before the test goes on.
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pointAppAt(String host) {
        // Only the host changes; the existing lid and interceptor are passed back in.
        AppServiceFactory.init(AppServiceFactory.mLid, host, AppServiceFactory.mIRxHttpInterceptorListener);
    }

    @Test
    public void pullingDownShowsACameraAddedInTheOtherApp() throws Exception {
        Activity home = run.fromLauncher();
        // The camera is added after home is already shown, so only the refresh can bring it onto
        // the screen.
        run.companionDevice("Garage", "780f77000002", AppConstants.PID_CAMERA_EZ);

        pullDown(home);

        AppStart.Run.await(() -> AppStart.Run.texts(home).contains("Garage"));
        assertTrue(AppStart.Run.texts(home).contains("Front door"));
    }

    /** The companion app's user swaps the family for an empty one, "Flat". */
    private void emptyFamily() throws Exception {
        // Deletes the current family, creates "Flat", and puts the new familyId into the companion
        // headers, so later calls act on the new family.
        run.call("POST", "/appsync/group/family/del", run.companionHeaders, null);
        run.companionHeaders.put("familyId", run.call("POST", "/appsync/group/family/add", run.companionHeaders,
                AppStart.Run.object("name", "Flat")).getJSONObject("data").getString("familyId"));
    }

    @Test
    public void anEmptyFamilyOffersAddingToItsAdminAndAHintToTheOtherMembers() throws Exception {
        emptyFamily();
        Activity home = run.fromLauncher();
        // The app's user created the family and is its admin, so the add button shows.
        assertTrue(AppStart.Run.texts(home).containsAll(Arrays.asList("No devices yet", "Add device")));

        // In the other app, Bob joins the family and Ann hands it over to him.
        JSONObject bob = run.call("GET", "/oauth/v2/server/getlogindata?access_token=" + run.cloud.addUser("Bob", "bob@example.com"), null, null);
        // Creates a second user, who asks for an invitation code in the family and then joins with
        // their own user id and session.
        String invitation = run.call("POST", "/appsync/group/member/invited/reqqrcode", run.companionHeaders, null)
                .getJSONObject("data").getString("qrcode");
        run.call("POST", "/appsync/group/member/invited/joinfamily",
                AppStart.Run.object("userid", bob.getString("userid"), "loginsession", bob.getString("loginsession")),
                AppStart.Run.object("qrcode", invitation));
        // Hands admin rights to the second user; the app's user stays on as a plain member.
        run.call("POST", "/appsync/group/member/transfermaster", run.companionHeaders, AppStart.Run.object("newmaster", bob.getString("userid")));
        // The refresh reloads the family, including the user's new role.
        pullDown(home);

        AppStart.Run.await(() -> AppStart.Run.texts(home).contains("Ask the family admin to add devices."));
        assertFalse(AppStart.Run.texts(home).contains("Add device"));
    }

    @Test
    public void aPullThatFailsOnAnEmptyFamilyOffersAReload() throws Exception {
        emptyFamily();
        Activity home = run.fromLauncher();
        // Port 0 takes a free port, and closing the socket at the end of the block leaves a port
        // with no listener for the app to point at.
        try (ServerSocket nobody = new ServerSocket(0)) {
            pointAppAt("localhost:" + nobody.getLocalPort());
        }

        pullDown(home);

        AppStart.Run.await(() -> AppStart.Run.texts(home).contains("Reload"));
        // The reload offer takes the place of the empty-family message.
        assertFalse(AppStart.Run.texts(home).contains("No devices yet"));
    }

    @Test
    public void withoutANetworkHomeOffersAReloadThatShowsTheFamilyOnceItIsBack() throws Exception {
        // Signs in through the account service before any screen opens; blockingFirst waits until
        // the sign-in has finished.
        new BLAccountService().accessTokenLogin(run.companionToken).blockingFirst();
        // Keeps the real host so it can be restored before the reload.
        String cloud = AppServiceFactory.HSOT;
        try (ServerSocket nobody = new ServerSocket(0)) {
            pointAppAt("localhost:" + nobody.getLocalPort());
        }
        // The loading screen is built first, and home is the screen that run.next returns after
        // it.
        Activity home = run.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        connectivity(false);
        AppStart.Run.await(() -> AppStart.Run.texts(home).contains("Reload"));
        assertTrue(AppStart.Run.texts(home).containsAll(Arrays.asList("Network error.", "No network connection.")));

        // The host and the network come back before the tap, so the reload finds both of them
        // working.
        pointAppAt(cloud);
        connectivity(true);
        AppStart.Run.tap(home.getWindow().getDecorView(), "Reload");

        AppStart.Run.await(() -> AppStart.Run.texts(home).contains("Front door"));
        assertFalse(AppStart.Run.texts(home).contains("No network connection."));
    }
}
