/*
 * Checks the live view's second page, which shows quick controls for the family's other devices.
 * Each test publishes a product in the cloud with run.product, adds a device of that product
 * through the companion app, opens the panel, then sets or reads the device's state directly with
 * device(). card() waits for a device card to show a given state, and sheet() waits for the bottom
 * sheet fragment a card click opens. Both re-check under await because the panel and its sheets
 * fill asynchronously. layout() forces a size on lists that Robolectric leaves unmeasured, so
 * their children exist.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.adapter.ShortcutDeviceAdapter;
import cn.com.broadlink.unify.app.camera.dialog.PowerBottomDialog;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.shortcut.ShortcutBottomDialog;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The panel of the camera room's other devices in the live view, with the family's devices added
 * in the cloud by the companion app and their products (profile script and UI) in the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class RealPlayDevicePanelTest {

    /**
     * Product ids passed both to run.product and to run.companionDevice.
     */
    private static final String SOCKET = "000000000000000000000000a0270000";
    private static final String TV = "000000000000000000000000a0280000";

    private AppStart.Run run;
    /**
     * Set by openPanel(), which every test calls before using card() or sheet().
     */
    private RealPlayActivity play;

    @Before
    public void setUp() throws Exception {
        // The static instance is cleared so this test builds it afresh against the products it
        // publishes.
        ProductUIScriptManager.mInstance = null;
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
    }

    @After
    public void tearDown() {
        run.close();
    }

    /** A value as the device itself holds it: set on it, or answered by it (data of a "get"). */
    private static String device(String did, String act, String param, Object value) throws Exception {
        // For example, device(socket, "set", "pwr", 0) sends
        // {"act":"set","params":["pwr"],"vals":[[{"val":0}]]}, while a get sends only the param
        // name.
        String command = "get".equals(act) ? "{\"act\":\"get\",\"params\":[\"" + param + "\"]}"
                : "{\"act\":\"set\",\"params\":[\"" + param + "\"],\"vals\":[[{\"val\":" + JSONObject.wrap(value) + "}]]}";
        // The answer's data.vals[0][0].val is returned as a string, so an integer 1 comes back as
        // "1".
        JSONObject answer = new JSONObject(BLLet.Controller.dnaControl(did, null, command, "dev_ctrl", null));
        return answer.getJSONObject("data").getJSONArray("vals").getJSONArray(0).getJSONObject(0).get("val").toString();
    }

    /** Signs in from the launcher, taps the camera on the home screen and slides to the device panel. */
    private void openPanel() throws Exception {
        HomepageActivity home = (HomepageActivity) run.fromLauncher();
        RecyclerView cameras = home.mHomepageFragment.mRcvDeviceList;
        // The device list is re-measured until its first card exists, because it is never laid out
        // otherwise.
        AppStart.Run.await(() -> layout(cameras).getChildCount() > 0);
        cameras.getChildAt(0).performClick();
        play = (RealPlayActivity) run.next(home);
        // The slide button moves the pager to page 1, the device panel.
        play.findViewById(R.id.iv_slide_device).performClick();
        assertEquals(1, play.mViewPager.getCurrentItem());
    }

    private static RecyclerView layout(RecyclerView list) {
        // An exact 1080 by 1200 size gives the list room for its children to be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        return list;
    }

    /** The card of the device once it shows the given state. */
    private ShortcutDeviceAdapter.MyHolder card(String name, int itemStatus) throws InterruptedException {
        // Re-lays out the grid on every poll because its cards change as state arrives; if several
        // children match, the last one wins.
        RecyclerView grid = play.mShortcutView.mRecyclerView;
        // A one-element array lets the waiting lambda hand back the holder it found.
        ShortcutDeviceAdapter.MyHolder[] found = new ShortcutDeviceAdapter.MyHolder[1];
        AppStart.Run.await(() -> {
            layout(grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                ShortcutDeviceAdapter.MyHolder holder = (ShortcutDeviceAdapter.MyHolder) grid.getChildViewHolder(grid.getChildAt(i));
                if (name.equals(holder.mTvName.getText().toString()) && holder.mItemStatus == itemStatus) {
                    found[0] = holder;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends Fragment> T sheet(Class<T> type) throws InterruptedException {
        // Fragments are tagged with their class's simple name, so the class alone finds the sheet.
        AppStart.Run.await(() -> play.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        return type.cast(play.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    @Test
    public void thePanelListsTheRoomsSocketWhosePowerSheetTurnsItOn() throws Exception {
        run.product(SOCKET, "{\"pwr\":[]}", "2.1.50", "<html></html>");
        String socket = run.companionDevice("Lamp socket", "a1b2c3d4e5f6", SOCKET);
        openPanel();
        // The socket is set off after the panel opens, so the card must pick up the state from the
        // device.
        device(socket, "set", "pwr", 0);

        ShortcutDeviceAdapter.MyHolder card = card("Lamp socket", ShortcutDeviceAdapter.ITEM_PWR);
        // The camera itself has no quick control.
        assertEquals(1, play.mShortcutView.mEndpointInfoList.size());
        card.itemView.performClick();
        PowerBottomDialog power = sheet(PowerBottomDialog.class);
        // Lets the sheet finish reading the state before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), power.mDeviceState);
        power.mIvPower.performClick();

        // The tap turns the socket on, both in the sheet and on the device itself.
        AppStart.Run.await(() -> Integer.valueOf(1).equals(power.mDeviceState));
        assertEquals("1", device(socket, "get", "pwr", null));
    }

    @Test
    public void theTvRemoteSheetSendsALearntButtonAndAsksToLearnTheOthers() throws Exception {
        run.product(TV, "{}", "2.14.53", "<html></html>");
        String tv = run.companionDevice("TV", "a1b2c3d4e5f7", TV);
        openPanel();
        // Only power and volume_up are learnt; the mute button is not.
        device(tv, "set", "panel_func", "power|volume_up");

        card("TV", ShortcutDeviceAdapter.ITEM_UI_SHORTCUT_CONTROL).itemView.performClick();
        ShortcutBottomDialog remote = sheet(ShortcutBottomDialog.class);
        AppStart.Run.await(() -> remote.mRecyclerView.getAdapter() != null);
        RecyclerView buttons = layout(remote.mRecyclerView);
        // The remote sheet has seven buttons, learnt or not.
        assertEquals(7, buttons.getAdapter().getItemCount());

        // Mute (the second button) was never learnt.
        buttons.getChildAt(1).performClick();
        // An unlearnt button only shows a toast offering to learn it.
        AppStart.Run.await(() -> play.getString(R.string.common_account_button_no_go_study).equals(ShadowToast.getTextOfLatestToast()));
        buttons.getChildAt(0).performClick();
        AppStart.Run.await(() -> {
            try {
                // device() throws a checked Exception, which the waiting lambda cannot pass on, so
                // it is rethrown unchecked.
                return "power".equals(device(tv, "get", "panel_func", null));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aDeviceWhoseUiIsMissingDownloadsItBeforeItsSheetOpensAndOffersARetry() throws Exception {
        // The product's UI is not published yet when the app syncs the family's devices.
        run.product(SOCKET, "{\"pwr\":[]}", "2.1.50", null);
        String socket = run.companionDevice("Lamp socket", "a1b2c3d4e5f8", SOCKET);
        openPanel();
        device(socket, "set", "pwr", 1);

        card("Lamp socket", ShortcutDeviceAdapter.ITEM_PWR).itemView.performClick();
        // The progress dialog belongs to the adapter's page helper; its confirm button appears as
        // a retry once the UI download has failed.
        BLAlertDialog progress = play.mShortcutView.mDeviceAdapter.mPageHelper.mBLProgressAlertDialog.dialog();
        AppStart.Run.await(() -> progress.getConfimButton().getVisibility() == View.VISIBLE);
        assertFalse(play.mShortcutView.mDeviceAdapter.mPageHelper.mDownUIResult);

        // Publishing the UI before the retry lets the second download succeed, so the power sheet
        // opens and the progress dialog is dismissed.
        run.product(SOCKET, "{\"pwr\":[]}", "2.1.50", "<html></html>");
        progress.getConfimButton().performClick();
        PowerBottomDialog power = sheet(PowerBottomDialog.class);
        assertFalse(progress.isShowing());
        // The sheet shows on, the state set on the device before the first tap.
        assertEquals(Integer.valueOf(1), power.mDeviceState);
    }
}
