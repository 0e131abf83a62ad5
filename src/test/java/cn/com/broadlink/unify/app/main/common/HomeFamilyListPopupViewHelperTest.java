/*
 * Checks, with the app run under Robolectric, that picking the other of two families in the family
 * popup switches the home screen to that family's camera, and that the choice holds on the next
 * start. After a fresh install, Ann owns a Home family with a Front door device and an Office
 * family with a Desk camera, both made through cloud calls outside the app. The cloud decides
 * which family opens first, so the test reads the family name shown, works out the other family
 * and its camera from it, and then clicks that family in the popup's grid.
 */
package cn.com.broadlink.unify.app.main.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.common.app.AppConstants;

import com.alibaba.fastjson.JSONObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFamilyListPopupViewHelperTest {

    private AppStart.Run run;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
    }

    @After
    public void tearDown() {
        run.close();
    }

    @Test
    public void anotherFamilyPickedFromTheListShowsItsCamerasAndStaysPickedOnTheNextStart() throws Exception {
        // Ann's Home family, its room and the Front door device come from here, and the Office
        // family below is added with the same account.
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN0001", "ABCDEF");
        // This is a copy, so setting familyId on it leaves run.companionHeaders naming Home, which
        // the family cache check at the end compares against.
        JSONObject office = (JSONObject) run.companionHeaders.clone();
        office.put("familyId", run.call("POST", "/appsync/group/family/add", office, AppStart.Run.object("name", "Office"))
                .getJSONObject("data").getString("familyId"));
        run.call("POST", "/appsync/group/dev/manage?operation=add", office, AppStart.Run.object("endpoints", new Object[]{
                AppStart.Run.object("endpointId", "00000000000000000000780f77000003", "friendlyName", "Desk", "productId", AppConstants.PID_CAMERA_EZ)}));
        HomepageActivity home = (HomepageActivity) run.fromLauncher();
        // Which family comes first is up to the cloud: the other one is picked.
        boolean homeFirst = "Home".contentEquals(((TextView) home.findViewById(R.id.tv_family_name)).getText());
        // The family not opened first, and below it the camera that only that family has.
        String other = homeFirst ? "Office" : "Home";
        String camera = homeFirst ? "Desk" : "Front door";
        assertTrue(AppStart.Run.texts(home).contains(homeFirst ? "Front door" : "Desk"));

        home.findViewById(R.id.tv_family_name).performClick();
        ShadowLooper.idleMainLooper();
        // Only page 0 of the popup's pager is searched, so the test expects both families to be on
        // it.
        ViewPager pages = home.mHomepageFragment.mHomeFamilyListPopupViewHelper.mPopupWindow.getContentView().findViewById(R.id.vp_family_list);
        GridView families = (GridView) pages.getChildAt(0);
        for (int i = 0; i < families.getChildCount(); i++) {
            TextView name = families.getChildAt(i).findViewById(R.id.tv_family_name);
            if (other.contentEquals(name.getText())) {
                // The child index is passed as both position and id, and only the cell whose name
                // matches is clicked.
                families.performItemClick(families.getChildAt(i), i, i);
            }
        }

        // The switch goes through the cloud, so the test waits until the other family's camera is
        // listed.
        AppStart.Run.await(() -> AppStart.Run.texts(home).contains(camera));
        // The first family's camera must be gone, not just joined by the other one.
        assertFalse(AppStart.Run.texts(home).contains(homeFirst ? "Front door" : "Desk"));
        // The picked family's id is read back from the family cache, and that is what a new start
        // opens.
        assertEquals(homeFirst ? office.getString("familyId") : run.companionHeaders.getString("familyId"), BLFamilyCacheHelper.curtFamilyID());
        // A newly built LoadingActivity stands for the next start, and run.next follows it to the
        // screen it opens.
        Activity again = run.next(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        AppStart.Run.await(() -> AppStart.Run.texts(again).contains(camera));
    }
}
