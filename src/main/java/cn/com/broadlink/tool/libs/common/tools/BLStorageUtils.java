/*
 * Saves images and videos to shared external storage and starts the system document picker for
 * creating or opening a file. On Android 10 (Q) and newer, media goes through MediaStore: the code
 * inserts a pending entry under Pictures/BLCamera/ or Movies/BLCamera/, writes to it through a
 * file descriptor, then clears the pending flag. Older versions write into DCIM/<app name>/
 * directly and then broadcast a media-scan request so the gallery indexes the file. The two
 * document methods only launch the picker, and the chosen document's URI arrives in the caller's
 * activity result under the given request code. I/O failures are logged or printed rather than
 * thrown, and no method tells the caller whether the save succeeded.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BLStorageUtils {

    public static final String TAG      = BLStorageUtils.class.getSimpleName();
    /**
     * Resolved once, when the class is first loaded, and used only as the DCIM subfolder name on
     * versions before Q.
     */
    public static final String APP_NAME = BLAppUtils.getAppName();

    /**
     * @param mimeType 指定需要创建文件的类型如：text/plain,image/webp,image/jpeg,application/pdf
     * @param initUri 文件默认保存路径
     */
    public static void createDocFile(Activity activity,
                                     int requestCode,
                                     String mimeType,
                                     String fileName,
                                     Uri initUri) {
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream, and
        // EXTRA_TITLE only suggests a name, which the user may change before saving.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, fileName);
        // EXTRA_INITIAL_URI is honoured only from API 26, so on older versions and for a null
        // initUri the picker opens at its own default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (initUri != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initUri);
            }
        }
        // The picker returns the created document's URI to the activity's onActivityResult with
        // this requestCode; nothing is written to the file here.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openDoc(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The wildcard type is the base filter, and EXTRA_MIME_TYPES then narrows the choice to
        // PDF, OpenDocument text and plain text.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/pdf",
                "application/vnd.oasis.opendocument.text", "text/plain"});
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Compresses the bitmap to JPEG at quality 90. On Q and newer the gallery entry is named after
     * the part before the first dot, so "IMG_1.v2.jpg" is stored as "IMG_1"; older versions keep
     * the full fileName.
     */
    public static void saveBitmap2external(String fileName, Bitmap bitmap) {
        Application app = BLAppUtils.getApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            // Splitting on a dot keeps only the first piece, and a name with no dot is used whole.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName.split("\\.")[0]);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/BLCamera/");
            // IS_PENDING set to 1 keeps other apps from seeing the entry while its bytes are still
            // being written.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = app.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (uri != null) {
                FileOutputStream os = null;
                try {
                    // Mode "w" opens the new entry for writing; the JPEG bytes go to this
                    // descriptor's stream, not to a path.
                    ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        // 使用文件操作流写内容
                        os = new FileOutputStream(fileDescriptor);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    } else {
                        BLLogUtils.e(TAG, "saveBitmap2external failed! \u6587\u4ef6\u64cd\u4f5c\u7b26\u4e0d\u5b58\u5728\uff0c\u8bf7\u68c0\u67e5openFileDescriptor mode\uff01");
                    }

                    // Clearing the pending flag publishes the entry. It runs inside the try block,
                    // so an IOException thrown before this point leaves the entry pending.
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(uri, contentValues, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! Uri\u6307\u5411\u7684\u5916\u90e8\u5b58\u50a8\u8def\u5f84\u4e0d\u5b58\u5728\uff01");
            }
        } else {
            // Resolves to DCIM/<APP_NAME>/<fileName>, keeping the extension, for example
            // DCIM/MyApp/a.jpg.
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    TextBuilder.appendAndBuild(new StringBuilder().append(APP_NAME), File.separator, fileName));
            // Creates any missing parent folders and the file itself, or accepts a file that
            // already exists, before it is opened for writing.
            if (BLFileUtils.createOrExistsFile(targetFile)) {
                String targetPath = targetFile.getPath();
                BLLogUtils.d(TAG, "targetFile->" + targetPath);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(targetPath);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                        BLLogUtils.d(TAG, "saveBitmap2external success!");
                        // Without this scan request the file exists on disk but does not appear in
                        // gallery apps until the system indexes it later.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.parse("file://" + targetFile.getAbsolutePath()));
                        app.sendBroadcast(intent);
                    } else {
                        BLLogUtils.e(TAG, "saveBitmap2external failed!");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! \u5199\u5165\u5916\u90e8\u5b58\u50a8\u7684\u76ee\u6807\u6587\u4ef6\u65e0\u6cd5\u521b\u5efa\uff01");
            }
        }
    }

    /**
     * Copies an existing image file at path into shared storage as it is, without decoding or
     * re-encoding it, and names it the same way as the bitmap overload.
     */
    public static void saveBitmap2external(String fileName, String path) {
        Application app = BLAppUtils.getApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName.split("\\.")[0]);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/BLCamera/");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = app.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (uri != null) {
                BufferedInputStream bis = null;
                FileOutputStream os = null;
                try {
                    ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        // 使用文件操作流写内容
                        os = new FileOutputStream(fileDescriptor);

                        // If the source file does not exist, nothing is copied, but the entry is
                        // still inserted and then published below, empty.
                        File targetFile = new File(path);
                        if (targetFile.exists()) {
                            bis = new BufferedInputStream(new FileInputStream(targetFile));
                            // Streams the source in 4096-byte chunks, and writes only readSize
                            // bytes per pass so that a short final read adds no stale bytes.
                            byte[] buffer = new byte[1024 * 4];
                            int readSize;
                            while ((readSize = bis.read(buffer)) != -1) {
                                os.write(buffer, 0, readSize);
                            }
                            os.flush();
                        }
                    } else {
                        BLLogUtils.e(TAG, "saveBitmap2external failed! \u6587\u4ef6\u64cd\u4f5c\u7b26\u4e0d\u5b58\u5728\uff0c\u8bf7\u68c0\u67e5openFileDescriptor mode\uff01");
                    }

                    // Publishing happens after the copy, so other apps never see a half-copied
                    // file.
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(uri, contentValues, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! Uri\u6307\u5411\u7684\u5916\u90e8\u5b58\u50a8\u8def\u5f84\u4e0d\u5b58\u5728\uff01");
            }
        } else {
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    TextBuilder.appendAndBuild(new StringBuilder().append(APP_NAME), File.separator, fileName));
            if (BLFileUtils.createOrExistsFile(targetFile)) {
                String targetPath = targetFile.getPath();
                BLLogUtils.d(TAG, "targetFile->" + targetPath);
                // Before Q the copy is left to BLFileUtils.copyFile, whose boolean result decides
                // between the scan broadcast and the error log.
                if (BLFileUtils.copyFile(path, targetPath)) {
                    BLLogUtils.d(TAG, "saveBitmap2external success!");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.parse("file://" + targetFile.getAbsolutePath()));
                    app.sendBroadcast(intent);
                } else {
                    BLLogUtils.e(TAG, "saveBitmap2external failed!");
                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! \u5199\u5165\u5916\u90e8\u5b58\u50a8\u7684\u76ee\u6807\u6587\u4ef6\u65e0\u6cd5\u521b\u5efa\uff01");
            }
        }
    }

    /**
     * Follows the same steps as the path-based image copy, but with an MP4 MIME type and the video
     * collection.
     */
    public static void saveVideo2external(String fileName, String path) {
        Application app = BLAppUtils.getApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName.split("\\.")[0]);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            // Videos go under Movies/BLCamera/ on Q and newer, whereas older versions below still
            // place them in DCIM/<APP_NAME>/.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/BLCamera/");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

            ContentResolver resolver = app.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (uri != null) {
                FileOutputStream os = null;
                BufferedInputStream bis = null;
                try {
                    ParcelFileDescriptor parcelFileDescriptor = resolver.openFileDescriptor(uri, "w");
                    if (parcelFileDescriptor != null) {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        // 使用文件操作流写内容
                        os = new FileOutputStream(fileDescriptor);

                        File targetFile = new File(path);
                        if (targetFile.exists()) {
                            bis = new BufferedInputStream(new FileInputStream(targetFile));
                            byte[] buffer = new byte[1024 * 4];
                            int readSize;
                            while ((readSize = bis.read(buffer)) != -1) {
                                os.write(buffer, 0, readSize);
                            }
                            os.flush();
                        }
                    } else {
                        BLLogUtils.e(TAG, "saveBitmap2external failed! \u6587\u4ef6\u64cd\u4f5c\u7b26\u4e0d\u5b58\u5728\uff0c\u8bf7\u68c0\u67e5openFileDescriptor mode\uff01");
                    }

                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    resolver.update(uri, contentValues, null, null);

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! Uri\u6307\u5411\u7684\u5916\u90e8\u5b58\u50a8\u8def\u5f84\u4e0d\u5b58\u5728\uff01");
            }
        } else {
            // Uses the same DCIM folder as images, so before Q photos and videos from this class
            // share one directory.
            File targetFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    TextBuilder.appendAndBuild(new StringBuilder().append(APP_NAME), File.separator, fileName));
            if (BLFileUtils.createOrExistsFile(targetFile)) {
                String targetPath = targetFile.getPath();
                BLLogUtils.d(TAG, "targetFile->" + targetPath);
                if (BLFileUtils.copyFile(path, targetPath)) {
                    BLLogUtils.d(TAG, "saveBitmap2external success!");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.parse(TextBuilder.newBuilder("file://").append(targetFile.getAbsolutePath()).toString()));
                    app.sendBroadcast(intent);
                } else {
                    BLLogUtils.e(TAG, "saveBitmap2external failed!");
                }
            } else {
                BLLogUtils.e(TAG, "saveBitmap2external failed! \u5199\u5165\u5916\u90e8\u5b58\u50a8\u7684\u76ee\u6807\u6587\u4ef6\u65e0\u6cd5\u521b\u5efa\uff01");
            }
        }
    }
}
