/*
 * Opens a camera's live view from its card on the home screen and exercises its controls: sound,
 * picture, recording, quality, turning and talking. A second test covers a camera whose verify
 * code has changed. setUp grants storage and microphone permissions and mounts external storage
 * before any screen opens. mCamera is the camera's record in KnownCameras; tests change it before
 * opening the view and read it after an action. gallery() turns the content resolver's insert log
 * into relative path plus MIME type, so that saved media can be compared as plain strings.
 */
package cn.com.broadlink.unify.app.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.AppStart;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.camera.custom.DirectionView;
import cn.com.broadlink.unify.app.camera.player.CameraVideoView;
import cn.com.broadlink.unify.app.camera.player.RealPlayController;

import com.videogo.openapi.EZConstants;
import com.videogo.openapi.KnownCameras;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealPlayActivityTest {

    private AppStart.Run        run;
    /**
     * The same object the app reaches by serial, so fields set here change what the app sees, and
     * fields the app changes can be asserted.
     */
    private KnownCameras.Camera mCamera;

    @Before
    public void setUp() throws Exception {
        run = AppStart.Run.freshInstall();
        run.companionUser("Ann", "ann@example.com", "Home", "Living room", "Front door", "SN1800", "ABCDEF");
        mCamera = KnownCameras.get("SN1800");
        // Granted and mounted up front, so capture, recording and talk run without stopping at a
        // permission request or a storage check.
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        run.close();
    }

    /**
     * What the app put in the phone's gallery.
     */
    private List<String> gallery() {
        List<String> saved = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(run.app.getContentResolver()).getInsertStatements()) {
            // For example, a saved picture becomes "Pictures/BLCamera/" followed by "image/jpeg".
            saved.add(insert.getContentValues().getAsString("relative_path") + insert.getContentValues().getAsString("mime_type"));
        }
        return saved;
    }

    private static void touch(View pad, int action) {
        // Touches at the pad's right edge, halfway down; the test expects this point to mean a
        // turn to the right.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, pad.getWidth(), pad.getHeight() / 2f, 0));
    }

    /**
     * The live view of the camera, as a tap on its card on the home screen opens it.
     */
    private RealPlayActivity open() throws Exception {
        Activity home = run.fromLauncher();
        ((RecyclerView) home.findViewById(R.id.rcv_device_list)).getChildAt(0).performClick();
        return (RealPlayActivity) run.next(home);
    }

    @Test
    public void theLiveViewPlaysWithSoundTakesPicturesAndVideosChangesQualityTurnsAndTalks() throws Exception {
        RealPlayActivity live = open();
        // Controls are used only after the play status reaches 3.
        AppStart.Run.await(() -> live.mVideoView.getPlayStatus() == 3);

        ImageView sound = live.findViewById(R.id.iv_mute);
        // The mute icon's drawable level goes from 0 to 1 on a tap.
        assertEquals(0, sound.getDrawable().getLevel());
        sound.performClick();
        assertEquals(1, sound.getDrawable().getLevel());

        live.findViewById(R.id.iv_capture_small).performClick();
        AppStart.Run.await(() -> live.getString(R.string.camera_tip_pic_save).equals(ShadowToast.getTextOfLatestToast()));
        // The first tap starts recording and shows the recording banner; the second tap stops it
        // and saves the video.
        live.findViewById(R.id.iv_record_small).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_recording).getVisibility());
        live.findViewById(R.id.iv_record_small).performClick();
        AppStart.Run.await(() -> live.getString(R.string.camera_tip_video_save).equals(ShadowToast.getTextOfLatestToast()));
        // The picture is inserted before the video, in the order the two were taken.
        assertEquals(List.of("Pictures/BLCamera/image/jpeg", "Movies/BLCamera/video/mp4"), gallery());

        live.findViewById(R.id.tv_video_level).performClick();
        ListView levels = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // Item 1 of the quality dialog shows "SD" on the button, sets the camera's video level to
        // 1, and playback reaches status 3 again.
        levels.performItemClick(null, 1, 1);
        TextView level = live.findViewById(R.id.tv_video_level);
        AppStart.Run.await(() -> "SD".equals(level.getText().toString()) && live.mVideoView.getPlayStatus() == 3);
        assertEquals(1, mCamera.videoLevel);

        DirectionView pad = live.findViewById(R.id.iv_yt);
        touch(pad, MotionEvent.ACTION_DOWN);
        // Pressing turns the camera right, and releasing stops it.
        AppStart.Run.await(() -> mCamera.turning == EZConstants.EZPTZCommand.EZPTZCommandRight);
        touch(pad, MotionEvent.ACTION_UP);
        AppStart.Run.await(() -> mCamera.turning == null);

        RealPlayController controls = live.mVideoView.mRealPlayController;
        // The talk player is created asynchronously, so the mic is tapped only once it exists.
        AppStart.Run.await(() -> controls.mTalkPlayer != null);
        live.findViewById(R.id.iv_mic_phone).performClick();
        // The talk dialog opens and closes on its own, and talking then shows the talk flag; a
        // second tap hides the flag again.
        AppStart.Run.await(() -> !controls.mOpenTalkDialog.isShowing());
        assertTrue(controls.isTalking());
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_talk_flag).getVisibility());
        live.findViewById(R.id.iv_mic_phone).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.iv_talk_flag).getVisibility());
    }

    @Test
    public void aCameraWhoseCodeWasChangedPlaysOnceTheUserGivesTheNewCode() throws Exception {
        // Encrypted with a code different from the one the companion user registered, so the first
        // attempt to play needs the verify dialog.
        mCamera.encrypted = true;
        mCamera.verifyCode = "GHIJKL";

        CameraVideoView video = open().mVideoView;
        AppStart.Run.await(() -> video.mVerifyDialog != null && video.mVerifyDialog.isShowing());
        video.mVerifyDialogBuilder.mInputView.getEditText().setText("GHIJKL");
        // Entering the camera's current code and confirming closes the dialog and lets playback
        // reach status 3.
        video.mVerifyDialog.getConfimButton().performClick();

        AppStart.Run.await(() -> video.getPlayStatus() == 3);
        assertFalse(video.mVerifyDialog.isShowing());
    }
}
