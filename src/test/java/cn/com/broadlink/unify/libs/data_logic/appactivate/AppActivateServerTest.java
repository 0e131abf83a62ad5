/*
 * Asks the activation server for code CODE1, which is refused. Nothing is emitted, and the
 * activation file manager ends up with no activation stored.
 */
package cn.com.broadlink.unify.libs.data_logic.appactivate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.com.broadlink.unify.AppStart;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivateServerTest {

    /** The activation server of the stand-in cloud grants no code. */
    @Test
    public void aRefusedCodeActivatesNothing() throws Exception {
        // The run is closed in finally, so it is released even when an assertion fails.
        AppStart.Run run = new AppStart.Run(System.out);
        try {
            TestObserver<String> download = new AppActivateServer().downloadActivateInfo("CODE1").test();
            // Waits for either completion or an error; assertNoValues passes in both cases.
            download.awaitTerminalEvent();

            download.assertNoValues();
            // A refused code must leave no activation info behind, not even an empty one.
            assertNull(AppActivateFileManager.getInstance().getAppActivate());
            assertFalse(AppActivateFileManager.getInstance().isAppActivate());
        } finally {
            run.close();
        }
    }
}
