/*
 * Checks that switching family stores the new id before listeners run, and that an unregistered
 * listener is not called. The listener list is static, so tearDown clears it to keep registrations
 * out of later tests.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLFamilySwitchMonitorTest {

    @After
    public void tearDown() {
        BLFamilySwitchMonitor.mIOnFamilySwitchListenerList.clear();
    }

    @Test
    public void switchFamilyStoresTheIdBeforeListenersRunAndSkipsRemovedOnes() {
        List<String> seen = new ArrayList<>();
        // Records the id it receives together with the cached id at that moment, so one string
        // shows both the argument and the stored state.
        IOnFamilySwitchListener kept = id -> seen.add(id + "=" + BLFamilyCacheHelper.curtFamilyID());
        IOnFamilySwitchListener removed = id -> seen.add("removed");
        BLFamilySwitchMonitor.registerFamilyListener(kept);
        BLFamilySwitchMonitor.registerFamilyListener(removed);
        // Registered and then removed, so the assertion below also checks that it never runs.
        BLFamilySwitchMonitor.unregisterFamilyListener(removed);

        BLFamilySwitchMonitor.switchFamily("family-2");

        assertEquals("family-2", BLFamilyCacheHelper.curtFamilyID());
        assertEquals(List.of("family-2=family-2"), seen);
    }
}
