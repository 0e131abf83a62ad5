/*
 * Checks that a weather query the cloud refuses comes back from BLWeatherManager as a failed
 * result with the refusal status, and that it raises no toast.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BLWeatherManagerTest {

    /** Weather needs an outside weather service, which the stand-in cloud does not reach: it refuses. */
    @Test
    public void aRefusedWeatherQueryComesBackAsAFailedResultWithoutAToast() throws Exception {
        // The run is closed in finally, so its setup is undone even when an assert fails.
        AppStart.Run run = new AppStart.Run(System.out);
        try {
            GetWeatherResult weather = new BLWeatherManager().getWeather("CN", "44", "4401").blockingFirst();
            // Runs anything posted to the main looper, so a toast triggered by the failure would
            // be shown before the check below.
            ShadowLooper.idleMainLooper();

            assertFalse(weather.isSuccess());
            assertEquals(-14002, weather.getStatus());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            run.close();
        }
    }
}
