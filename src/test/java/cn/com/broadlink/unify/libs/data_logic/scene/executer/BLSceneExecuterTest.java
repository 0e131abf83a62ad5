/*
 * Checks that a saved scene turns its device on, whether it runs remotely through BLSceneExecuter
 * or step by step on the phone through executeSceneLocal. setUp signs in, registers a lamp with
 * the SDK controller, and saves a one-step scene that sets its pwr to 1. The remote case learns of
 * completion through the singleton BLSceneExecuteStatusMonitor's web socket. Both cases then read
 * the lamp's pwr back through the controller.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.BLSceneExecuteProgressResult;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BLSceneExecuterTest {

    private static final String LAMP = "00000000000000000000780f77000002";

    private AppStart.Run run;
    /** A scene that turns the lamp on. */
    private final BLSceneInfo scene = new BLSceneInfo();

    @Before
    public void setUp() throws Exception {
        run = new AppStart.Run(System.out);
        run.signedInWithFamily();
        // The lamp is added to the SDK controller so the scene step can address it, and so
        // dnaControl can later read its state.
        BLDNADevice lamp = new BLDNADevice();
        lamp.setDid(LAMP);
        BLLet.Controller.addDevice(lamp);
        scene.setFriendlyName("Evening");
        SceneDevItemInfo step = new SceneDevItemInfo();
        step.setEndpointId(LAMP);
        // A single command that sets the pwr parameter to 1 with no delay.
        step.setContent("{\"name\":\"Lamp on\",\"delay\":0,\"cmdParamList\":[{\"params\":[\"pwr\"],\"vals\":[[{\"val\":1,\"idx\":1}]]}]}");
        // Saving the scene gives it a scene id, which the completion message in the remote case
        // carries.
        assertTrue(new BLSceneDataManager().createOrUpdateScene(scene, Collections.singletonList(step)).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        // The monitor is a singleton, so its socket is destroyed here; otherwise it would stay
        // open into the next case after run is closed.
        BLSceneExecuteStatusMonitor.getInstance().getWebSocketClient().destroy();
        run.close();
    }

    @Test
    public void aRemoteRunSetsTheDeviceAndItsResultComesThroughTheStatusSocket() throws Exception {
        List<String> results = new ArrayList<>();
        BLSceneExecuteStatusMonitor monitor = BLSceneExecuteStatusMonitor.getInstance();
        // Each completion is recorded as "sceneid:success" and each cancel as "sceneid:cancel", so
        // the assert can check both which scene ended and how.
        monitor.addSceneExecuteCompletedReceiver(new SceneStatusWebSocketClient.ISceneExecuteCompletedReceiver() {
            @Override
            public void onCompleted(String sceneid, boolean success) {
                results.add(sceneid + ":" + success);
            }

            @Override
            public void onCanceled(String sceneid) {
                results.add(sceneid + ":cancel");
            }
        });
        // Waits for the status socket to open before running, so the completion for this run is
        // received over it.
        AppStart.Run.await(() -> monitor.getWebSocketClient().mSceneWebSocketClient.isOpen());
        new BLSceneExecuter().execute(scene);
        AppStart.Run.await(() -> !results.isEmpty());

        // Exactly one entry, a success for this scene: no cancel and no repeated completion.
        assertEquals(Collections.singletonList(scene.getSceneId() + ":true"), results);
        String state = BLLet.Controller.dnaControl(LAMP, null, "{\"act\":\"get\",\"params\":[\"pwr\"]}", "dev_ctrl", null);
        assertTrue(state, state.contains("\"val\":1"));
    }

    @Test
    public void aRunOnThePhoneSetsTheDeviceOfEachStep() {
        // toList gathers every progress report of the local run into one list.
        List<BLSceneExecuteProgressResult> progress = new BLSceneDataManager().executeSceneLocal(scene).toList().blockingGet();

        assertEquals(1, progress.size());
        // The one step gives one report with status 0 and progress 100, and the next lines confirm
        // the device really changed.
        assertEquals(0, progress.get(0).getStatus());
        assertEquals(100, progress.get(0).getProgress());
        String state = BLLet.Controller.dnaControl(LAMP, null, "{\"act\":\"get\",\"params\":[\"pwr\"]}", "dev_ctrl", null);
        assertTrue(state, state.contains("\"val\":1"));
    }
}
