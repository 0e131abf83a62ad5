/*
 * Runs one picture pick from choice to file. showSelectPictureAlert records the output size and
 * listener, then starts either the camera, once the camera permission is granted, or a content
 * picker for images, each under this helper's request codes. onActivityResult takes the camera's
 * bitmap or decodes the picked Uri at a reduced size, centre-crops it to exactly the asked size,
 * saves it and reports the path. The size and listener are shared fields, so a new alert replaces
 * those of a pick still in progress.
 */
package cn.com.broadlink.unify.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery, then crops it to the asked size and
 * writes it as a PNG in the cache folder. The activity must pass its onActivityResult on to
 * {@link #onActivityResult}, which hands the file path to the listener.
 */
public class PictureSelectHelper {

    /**
     * The activity's own request codes must differ from these, since onActivityResult acts on any
     * result that carries them.
     */
    public static final int REQUEST_CAMERA = 0x1101;
    public static final int REQUEST_ALBUM  = 0x1102;
    /**
     * Output size in pixels when none is given: 300 × 300.
     */
    public static final int DEFAULT_SIZE   = 300;

    public Activity                mActivity;
    public int                     mOutX = DEFAULT_SIZE;
    public int                     mOutY = DEFAULT_SIZE;
    /**
     * Null until the first alert; onActivityResult does nothing while it is null.
     */
    public OnPictureSelectedLister mOnPictureSelectedLister;

    public PictureSelectHelper(Activity activity) {
        mActivity = activity;
    }

    public void showSelectPictureAlert(OnPictureSelectedLister lister) {
        showSelectPictureAlert(DEFAULT_SIZE, DEFAULT_SIZE, lister);
    }

    /**
     * outX and outY become the exact width and height of the saved picture.
     */
    public void showSelectPictureAlert(int outX, int outY, OnPictureSelectedLister lister) {
        mOutX = outX;
        mOutY = outY;
        mOnPictureSelectedLister = lister;
        String[] items = new String[]{BLMultiResourceFactory.text(R.string.common_take_photo),
                BLMultiResourceFactory.text(R.string.common_choose_from_album)};
        BLListAlert.showAlert(mActivity, items, BLMultiResourceFactory.text(R.string.common_cancel), new BLListAlert.OnItemClickLister() {
            @Override
            public void onClick(int index) {
                // Index 0 is the first item, take photo; any other index opens the picker.
                if (index == 0) {
                    takePhoto();
                } else {
                    // ACTION_GET_CONTENT returns the chosen image as a content Uri in the result's
                    // data.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    mActivity.startActivityForResult(intent, REQUEST_ALBUM);
                }
            }
        });
    }

    private void takePhoto() {
        // A denial ends the pick, and the listener is not called.
        BLAppPermissionUtils.permission(Manifest.permission_group.CAMERA).callback(new BLAppPermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                // Without EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra, which
                // is enough for the sizes asked here.
                mActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }

            @Override
            public void onDenied() {
            }
        }).request();
    }

    /**
     * Results of other requests, cancelled picks and unreadable pictures are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick comes back with a code other than RESULT_OK and is dropped here.
        if (resultCode != Activity.RESULT_OK || data == null || mOnPictureSelectedLister == null) {
            return;
        }
        Bitmap picture = null;
        if (requestCode == REQUEST_CAMERA) {
            // The instanceof test also covers a missing "data" extra, leaving picture null.
            if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                picture = (Bitmap) data.getExtras().get("data");
            }
        } else if (requestCode == REQUEST_ALBUM) {
            if (data.getData() != null) {
                picture = decode(data.getData());
            }
        } else {
            return;
        }
        if (picture == null) {
            return;
        }
        // extractThumbnail scales and centre-crops to exactly mOutX × mOutY: a 640 × 480 picture
        // at 300 × 300 is scaled to 400 × 300, and 50 px are cut from each side.
        String path = save(ThumbnailUtils.extractThumbnail(picture, mOutX, mOutY));
        // When the save fails the listener is not called.
        if (path != null) {
            mOnPictureSelectedLister.onChoose(path);
        }
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the output size.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size, without allocating pixels.
            options.inJustDecodeBounds = true;
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            // Doubles while half the current reduction still covers both sides: 4000 × 3000 for
            // 300 × 300 goes 1, 2, 4, 8 and stops at 8 because 4000 / 16 = 250 < 300, so it
            // decodes about 500 × 375.
            while (options.outWidth / (sampleSize * 2) >= mOutX && options.outHeight / (sampleSize * 2) >= mOutY) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String save(Bitmap bitmap) {
        // Each call builds a new name from the current time, so earlier files are not overwritten;
        // nothing here deletes them.
        File file = new File(mActivity.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnPictureSelectedLister {
        /**
         * Receives the absolute path of the saved PNG.
         */
        void onChoose(String path);
    }
}
