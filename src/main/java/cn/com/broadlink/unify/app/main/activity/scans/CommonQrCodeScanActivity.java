/*
 * Starts the camera only while the preview surface exists, the screen is resumed and the camera
 * permission is granted. It then requests one preview frame at a time through
 * setOneShotPreviewCallback. Each frame is decoded on the "qr-decode" thread, and the result comes
 * back to the main thread, which either hands it to dealQR or asks for the next frame. Album
 * pictures and typed codes arrive through onActivityResult and take the same dealQR path. mPaused,
 * shared by all these paths, stops decoding while a code is being dealt with. invalidQrCode and
 * errorNetwork clear it through restartScan.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.camera.open.CameraFacing;
import cn.com.broadlink.unify.app.main.activity.scans.encoding.BLQrCodeUtils;
import cn.com.broadlink.unify.app.main.common.ActivityPathMain;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import dagger.android.AndroidInjection;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the back camera (each preview frame is decoded until one holds a code), from
 * a picture of the album, or as typed in CommonQrInputActivity, and hands its text to onDealQR,
 * which returns it to the caller as INTENT_DATA. Subclasses take the text over in onDealQR. Views
 * are looked up by id because @BLViewInject only fills fields of the screen's own class.
 */
@Route(path = "/common/scanQRCode")
public class CommonQrCodeScanActivity extends TitleActivity implements ICommonQrScanMvpView, SurfaceHolder.Callback,
        Camera.PreviewCallback {

    /**
     * Request codes that tell the typed-code result apart from the album result in
     * onActivityResult.
     */
    public static final int REQUEST_INPUT = 0x1201;
    public static final int REQUEST_ALBUM = 0x1202;
    /**
     * Pictures are decoded at no more than this many pixels a side.
     */
    public static final int PICTURE_SIZE  = 1024;

    public SurfaceView       mSurfaceView;
    public Camera            mCamera;
    /**
     * Size of the frames of the open camera, read once when it opens.
     */
    public Camera.Size       mPreviewSize;
    /**
     * True between surfaceCreated and surfaceDestroyed; startCamera will not open the camera
     * without it.
     */
    public boolean           mSurfaceReady;
    /**
     * Set while a code found is being dealt with; frames are then not decoded.
     */
    public boolean           mPaused;
    /**
     * Frames are decoded on this thread so that ZXing's work stays off the main thread; it is quit
     * in onDestroy.
     */
    public HandlerThread     mDecodeThread;
    public Handler           mDecodeHandler;
    /**
     * Used only on the decode thread and reset after every frame.
     */
    public MultiFormatReader mReader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_common_qr_code_scan);
        setTitle(R.string.scan_qr_code_title);
        setBackBlackVisible();
        initView();

        // The hints limit the reader to QR codes and read their content as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        mReader = new MultiFormatReader();
        mReader.setHints(hints);
        // The thread is started before the permission request, because a grant can lead straight
        // to startCamera, which posts frames to mDecodeHandler.
        mDecodeThread = new HandlerThread("qr-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());

        BLAppPermissionUtils.permission(Manifest.permission.CAMERA).callback(new BLAppPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // startCamera returns without opening the camera if the surface is not ready yet;
                // surfaceCreated will start it later.
                startCamera();
            }

            @Override
            public void onDenied() {
                String permName = BLMultiResourceFactory.text(R.string.scan_permission_camera);
                BLAlertDialog.Builder(CommonQrCodeScanActivity.this)
                        .setTitle(BLMultiResourceFactory.text(R.string.notice_cannot_use_camera, permName))
                        .setMessage(BLMultiResourceFactory.text(R.string.notice_open_permis_android, permName))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_go_to_set), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // Opens the app's system settings; cancel only closes the dialog.
                                // The camera starts on a later onResume once the permission is
                                // granted.
                                BLAppPermissionUtils.launchAppDetailsSettings();
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_cancel), null)
                        .show();
            }
        }).request();
    }

    private void initView() {
        mSurfaceView = (SurfaceView) findViewById(R.id.sv_qr_preview);
        mSurfaceView.getHolder().addCallback(this);
        ((TextView) findViewById(R.id.tv_qr_hint)).setText(BLMultiResourceFactory.text(R.string.scan_qr_code_hint));

        // The album picker uses ACTION_GET_CONTENT for any image type, and its answer is handled
        // under REQUEST_ALBUM.
        addRightBtn(R.string.common_choose_from_album, getResources().getColor(R.color.text_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });

        Button inputButton = (Button) findViewById(R.id.btn_qr_input);
        inputButton.setText(BLMultiResourceFactory.text(R.string.scan_qr_code_input));
        // Input is shown when the caller gives no INPUT_ENABLE extra.
        inputButton.setVisibility(showInputQrCode() ? View.VISIBLE : View.GONE);
        inputButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The typed code comes back in onActivityResult under REQUEST_INPUT.
                startActivityForResult(new Intent(CommonQrCodeScanActivity.this, CommonQrInputActivity.class), REQUEST_INPUT);
            }
        });
    }

    /**
     * Returns the code to the screen that asked for it.
     */
    public void onDealQR(String result) {
        Intent intent = new Intent();
        intent.putExtra(ActivityPathMain.QrCodeScan.Result.DATA, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Whether a code may be typed instead; the caller decides with the inputEnable extra.
     */
    public boolean showInputQrCode() {
        return getIntent().getBooleanExtra(ActivityPathMain.QrCodeScan.Params.INPUT_ENABLE, true);
    }

    private void dealQR(String result) {
        // The pause is set before onDealQR, so frames already being decoded are dropped. Scanning
        // resumes only through restartScan or onRestart.
        mPaused = true;
        onDealQR(result);
    }

    /**
     * Scanning goes on once the message is closed.
     */
    @Override
    public void invalidQrCode(String errDesc) {
        BLAlertDialog.Builder(this)
                .setMessage(errDesc)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs however the dialog closes, whether by its button or by back.
                        restartScan();
                    }
                })
                .show();
    }

    @Override
    public void errorNetwork(String errDesc) {
        BLToastUtils.show(errDesc);
        // After a network error, scanning resumes immediately, with only the toast shown.
        restartScan();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call returns a new dialog.
        return BLProgressDialog.createDialog(this);
    }

    private void restartScan() {
        mPaused = false;
        // If no camera is open, nothing is requested; scanning resumes when startCamera opens one,
        // because mPaused is already false.
        requestFrame();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or input, or one with no data, leaves the scan state unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_INPUT) {
            // A typed code is treated exactly like a scanned one.
            dealQR(data.getStringExtra(ActivityPathMain.QrCodeScan.Result.DATA));
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            Result result = BLQrCodeUtils.scanningImage(decodePicture(data.getData()));
            if (result != null) {
                dealQR(result.getText());
            } else {
                // The pause is set before the message so that closing the message, through
                // restartScan, is the only thing that resumes scanning.
                mPaused = true;
                invalidQrCode(BLMultiResourceFactory.text(R.string.add_device_scan_pop_up_invalid));
            }
        }
    }

    /**
     * Null when the picture cannot be read.
     */
    private Bitmap decodePicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            // Halves until the longer side fits. For a 4000x3000 picture: 4000 > 1024, 2000 >
            // 1024, 1000 ≤ 1024, so inSampleSize is 4 and the decode is about 1000x750. Unknown
            // bounds (-1) skip the loop.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > PICTURE_SIZE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again because the first pass has already consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable URI or I/O, ends as null.
            return null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from another screen clears a pause left by dealQR, so onResume's startCamera
        // begins requesting frames again.
        mPaused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is released on every pause, so each resume opens it again.
        startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDecodeThread.quit();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startCamera();
    }

    /**
     * The preview size is read once when the camera opens, so size changes here need nothing.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        stopCamera();
    }

    /**
     * Opens the back camera once the preview surface exists (only while the screen shows) and the
     * permission is granted.
     */
    private void startCamera() {
        // This guard makes repeated calls from onResume, surfaceCreated and onGranted harmless:
        // only the first call with all conditions met opens the camera.
        if (mCamera != null || !mSurfaceReady || !BLAppPermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            return;
        }
        try {
            mCamera = Camera.open(cameraId(CameraFacing.BACK));
            // Rotates only what is displayed; the frames passed to onPreviewFrame keep the
            // sensor's orientation and are decoded as they are.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            Camera.Parameters parameters = mCamera.getParameters();
            // Read before any parameter change; only the focus mode is changed afterwards, so this
            // size matches the frames.
            mPreviewSize = parameters.getPreviewSize();
            // Continuous focus is set only where the camera lists it; other cameras keep their
            // default mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            // The first one-shot request follows startPreview; every later request comes from a
            // finished decode or from restartScan.
            requestFrame();
        } catch (Exception e) {
            // Any failure, such as a camera in use elsewhere, releases whatever was opened and
            // leaves the screen without a preview.
            stopCamera();
        }
    }

    private void stopCamera() {
        if (mCamera != null) {
            // The callback is cleared before release so that no frame is delivered after the
            // camera is gone.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private static int cameraId(CameraFacing facing) {
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return i;
            }
        }
        // Falls back to camera 0 when no camera faces the wanted way.
        return 0;
    }

    private void requestFrame() {
        if (mCamera != null && !mPaused) {
            // A one-shot callback delivers one frame per request, and the next request is made
            // only after that frame's decode returns, so at most one frame is decoded at a time.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Decodes the frame (NV21, whose first width x height bytes are the luminance) off the main
     * thread; a frame without a code asks for the next one.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mPaused || data == null) {
            return;
        }
        // The size is captured here, on the main thread, before the decode runs on the other
        // thread.
        final Camera.Size size = mPreviewSize;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // The whole frame is used, with no crop and no inversion.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                            size.width, size.height, false);
                    text = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
                } catch (ReaderException e) {
                    // no code in this frame
                } finally {
                    // Clears the reader's state after every frame, whether or not it decoded.
                    mReader.reset();
                }
                final String result = text;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because a typed or album code, or a
                        // found one, may have paused scanning while this frame was being decoded.
                        if (mPaused) {
                            return;
                        }
                        if (result != null) {
                            dealQR(result);
                        } else {
                            // No code in this frame, so the next frame is requested.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }
}
