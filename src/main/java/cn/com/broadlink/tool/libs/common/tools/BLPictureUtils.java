/*
 * Chooses, from a directory of images, the file whose width-to-height ratio is closest to the
 * screen's. matchScreenSizePic walks the directory and asks getBitmapFileRatio for each file with
 * the given prefix. It keeps the nearest match, starting from an optional named file. The screen
 * ratio comes from BLSettings.P_WIDTH and P_HEIGHT, and only image headers are read.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.BitmapFactory;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;


import java.io.File;

public class BLPictureUtils {
    
    public static float getBitmapFileRatio(File picFile) {
        float fileRatio = 0;
        
        if (picFile != null && picFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without
            // allocating pixels. A null or missing file returns 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picFile.getPath(), options);
            
            int outHeight = options.outHeight;
            fileRatio = (options.outWidth * 1.0f) / outHeight;
        }
        
        return fileRatio;
    }
    
    /**
     *  匹配截图尺寸和屏幕尺寸最合适的图片
     * @param picPath 需要匹配的图片的存储路径
     * @param filePrefix 用于匹配的文件名前缀
     * @param oldPicName  特殊图片名称
     * @return 匹配到的图片路径，没有则为null
     */
    public static String matchScreenSizePic(String picPath, final String filePrefix, String oldPicName) {
        float screenRatio = (BLSettings.P_WIDTH * 1.0f) / BLSettings.P_HEIGHT;
        
        File oldFile = null;
        if (oldPicName != null) {
            // The named file is the starting candidate. If it exists and no prefixed file is
            // nearer, its path is returned. With no name given, the first prefixed file replaces
            // it.
            oldFile = new File(TextBuilder.concat(TextBuilder.start(picPath), File.separator, oldPicName));
        }
        
        File fileDir = new File(picPath);
        if (fileDir.exists()) {
            File[] files = fileDir.listFiles();
            if (files != null && files.length > 0) {
                // minDisr starts at 999, so any ordinary ratio counts as nearer than the initial
                // value.
                float minDisr = 999;
                
                for (File f : files) {
                    if (!f.isDirectory()) {
                        if (f.getName().startsWith(filePrefix)) {
                            float fileRatio = getBitmapFileRatio(f);
                            float ratioDiffer = (screenRatio - fileRatio);
                            
                            // A file replaces the current candidate when its ratio is nearer, or
                            // when the candidate is null or absent on disk. For example, with a
                            // screen ratio of 0.5625, an image at 0.6 (distance 0.0375) replaces
                            // one at 0.75 (distance 0.1875).
                            if (Math.abs(ratioDiffer) < minDisr || oldFile == null || !oldFile.exists()) {
                                minDisr = Math.abs(ratioDiffer);
                                oldFile = f;
                            }
                        }
                    }
                }
            }
            
        }
        
        String pathString = null;
        
        // Null is returned only when no name was given and no prefixed file was found. A named
        // path is returned even if that file does not exist.
        if (oldFile != null) {
            pathString = oldFile.getAbsolutePath();
        }
        
        return pathString;
    }
}
