/*
 * Static helpers over java.io files. copy makes the target with createOrExistsFile and pipes a
 * stream into it in 8 KB chunks. copyFile, copyAssertFile, upZipFile and
 * BLFileIOUtils.writeFileFromIS all write through copy. Deleting recurses through deleteDir and
 * deleteInDir, and sizing recurses through sizeOf. Failures come back as false, null, -1 or an
 * empty text, except in upZipFile, which throws.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and folder operations on paths, plus reading and copying files out of the app's assets.
 */
public class BLFileUtils {

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static long getFileLength(String filePath) {
        File file = new File(filePath);
        // -1 marks a missing path or a folder, keeping it apart from an empty file's 0.
        return file.isFile() ? file.length() : -1;
    }

    /**
     * Total size of the files under the folder, as text such as "12.50KB"; "" when it is no
     * folder.
     */
    public static String getDirSize(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return "";
        }
        double size = sizeOf(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until below 1024 or at GB. For example, 12800 bytes give 12.5 in KB,
        // printed "12.50KB", and an empty folder gives "0.00B".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // The English locale keeps the decimal separator a dot.
        return String.format(Locale.ENGLISH, "%.2f%s", size, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * True when the file exists afterwards; missing parent folders are made.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing folder at the path gives false, since it cannot serve as a file.
            return file.isFile();
        }
        // The absolute form ensures a bare name such as "a.txt" still has a parent folder to
        // check.
        File parent = file.getAbsoluteFile().getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared after the exists check.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return copy(in, new File(destPath));
        } catch (IOException e) {
            BLLogUtils.e("BLFileUtils", "copy " + srcPath, e);
            return false;
        }
    }

    /**
     * Deletes the folder with everything in it; true also when it did not exist.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        // A plain file at the path is deleted as well, since listing it gives null, which
        // deleteInDir treats as an empty folder.
        return !dir.exists() || (deleteAllInDir(dirPath) && dir.delete());
    }

    /**
     * Empties the folder and keeps it.
     */
    public static boolean deleteAllInDir(String dirPath) {
        return deleteInDir(new File(dirPath), true);
    }

    /**
     * Deletes the files directly in the folder and keeps its sub-folders.
     */
    public static boolean deleteFilesInDir(String dirPath) {
        return deleteInDir(new File(dirPath), false);
    }

    private static boolean deleteInDir(File dir, boolean withDirs) {
        File[] children = dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean ok = true;
        for (File child : children) {
            if (child.isFile()) {
                // The &= still runs every delete after one fails, so as much as possible is
                // removed, and the result reports any failure.
                ok &= child.delete();
            } else if (withDirs) {
                // Sub-folders recurse through deleteDir, each emptied and then removed.
                ok &= deleteDir(child.getPath());
            }
        }
        return ok;
    }

    /**
     * Unpacks the zip into the folder, keeping the entries' relative paths.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        // Canonical paths resolve ".." and links. An entry such as "../x" lands outside basePath
        // and is refused before anything is written for it.
        String basePath = new File(folderPath).getCanonicalPath();
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(folderPath, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Appending the separator stops a sibling folder such as "/data/out2" from passing
                // as inside "/data/out".
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new IOException("entry outside folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else if (!copy(zis, target)) {
                    throw new IOException("cannot write " + target);
                }
            }
        }
    }

    /**
     * Null when the asset cannot be read.
     */
    public static String readAssetsFile(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pipe(in, out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            BLLogUtils.e("BLFileUtils", "asset " + assetPath, e);
            return null;
        }
    }

    public static boolean copyAssertFile(Context context, String assetPath, String destPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return copy(in, new File(destPath));
        } catch (IOException e) {
            BLLogUtils.e("BLFileUtils", "asset " + assetPath, e);
            return false;
        }
    }

    /**
     * Writes the rest of the stream to the file, leaving the stream open.
     */
    static boolean copy(InputStream in, File dest) {
        if (!createOrExistsFile(dest)) {
            return false;
        }
        // FileOutputStream opens without append, so an existing file is overwritten.
        try (OutputStream out = new FileOutputStream(dest)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            BLLogUtils.e("BLFileUtils", "write " + dest, e);
            return false;
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at the end, and a short read writes just len bytes.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
