/*
 * Reads and writes whole files. Every read funnels into the File overload of
 * readFile2BytesByChannel, which fills one array. String and byte writes funnel into
 * writeFileFromBytesByChannel, which first has BLFileUtils.createOrExistsFile make the file.
 * Stream writes go through BLFileUtils.copy. A null path, content or stream gives null or false
 * without touching the disk.
 */
package cn.com.broadlink.tool.libs.common.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file reads and writes. Writes create the missing parent folders and report success;
 * reads give null when the file is missing or unreadable. Texts are UTF-8.
 */
public class BLFileIOUtils {

    public static String readFile2String(String filePath) {
        return filePath == null ? null : readFile2String(new File(filePath));
    }

    public static String readFile2String(File file) {
        byte[] bytes = readFile2BytesByChannel(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] readFile2BytesByChannel(String filePath) {
        return filePath == null ? null : readFile2BytesByChannel(new File(filePath));
    }

    private static byte[] readFile2BytesByChannel(File file) {
        // A missing path or a folder gives null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (FileChannel channel = new FileInputStream(file).getChannel()) {
            // The buffer is sized once from the channel size, so the file must fit in an int and
            // bytes appended while reading are not seen.
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
            // One read may deliver only part of the file. A read of zero, or end of file, ends the
            // loop and leaves any unread tail of the array zero.
            while (buffer.hasRemaining() && channel.read(buffer) > 0) {
                // reads until the buffer is full
            }
            return buffer.array();
        } catch (IOException e) {
            BLLogUtils.e("BLFileIOUtils", "read " + file, e);
            return null;
        }
    }

    public static boolean writeFileFromString(String filePath, String content) {
        return writeFileFromString(filePath, content, false);
    }

    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        return filePath != null && writeFileFromString(new File(filePath), content, append);
    }

    public static boolean writeFileFromString(File file, String content) {
        return writeFileFromString(file, content, false);
    }

    private static boolean writeFileFromString(File file, String content, boolean append) {
        return content != null && writeFileFromBytesByChannel(file, content.getBytes(StandardCharsets.UTF_8), append);
    }

    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean append) {
        // An existing file is reused. A folder at the path gives false.
        if (bytes == null || !BLFileUtils.createOrExistsFile(file)) {
            return false;
        }
        // Without append the file is truncated before writing. With append the bytes go to its
        // end.
        try (FileChannel channel = new FileOutputStream(file, append).getChannel()) {
            // A blocking file channel writes the whole buffer in one call.
            channel.write(ByteBuffer.wrap(bytes));
            return true;
        } catch (IOException e) {
            BLLogUtils.e("BLFileIOUtils", "write " + file, e);
            return false;
        }
    }

    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return filePath != null && writeFileFromBytesByStream(new File(filePath), bytes);
    }

    public static boolean writeFileFromBytesByStream(File file, byte[] bytes) {
        // Uses the channel writer, so the file is overwritten.
        return writeFileFromBytesByChannel(file, bytes, false);
    }

    /**
     * Copies the stream into the file and closes the stream.
     */
    public static boolean writeFileFromIS(String filePath, InputStream is) {
        if (filePath == null || is == null) {
            return false;
        }
        // The try-with-resources on the caller's stream is what closes it, also when the copy
        // fails.
        try (InputStream in = is) {
            return BLFileUtils.copy(in, new File(filePath));
        } catch (IOException e) {
            BLLogUtils.e("BLFileIOUtils", "write " + filePath, e);
            return false;
        }
    }
}
