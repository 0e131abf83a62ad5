/*
 * Appends log lines to one text file per day under the logger/log folder beneath
 * LocalFileManager's root. BLLogger reaches it through the lazily created singleton. Both saveLog
 * overloads are synchronized on that instance, so concurrent calls write their entries one at a
 * time. Each entry is a time-stamped line, followed by stack traces when a throwable is given.
 */
package cn.com.broadlink.unify.libs.logger;

import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import cn.com.broadlink.tool.libs.common.tools.TextBuilder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志文件管理
 */
public final class LogFileManager {

    /**
     * The date is read on every call, so entries written after midnight go to the next day's file,
     * named yyyy-MM-dd plus .txt.
     */
    private String todayLogFilePath() {
        String currentDate = BLDateUtils.getCurrentDate("yyyy-MM-dd");
        return TextBuilder.joinThree(new StringBuilder().append(LocalFileManager.rootPath(PATH_LOG)),
                File.separator,
                currentDate,
                ".txt");
    }

    public static final String BASE_PATH = "/logger";
    public static final String PATH_LOG = BASE_PATH + "/log";
    public static final String PATH_CONFIG_FILE = BASE_PATH + "/config.json";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    public volatile static LogFileManager mInstance;

    public static LogFileManager getInstance() {
        if (mInstance == null) {
            synchronized (LogFileManager.class) {
                if (mInstance == null) {
                    mInstance = new LogFileManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds "HH:mm:ss tag text" plus a newline, then the stack trace text when the throwable is
     * non-null, and writes it all in one append.
     */
    public synchronized void saveLog(String tag, String text,Throwable throwable) {
        StringBuffer sb = new StringBuffer();
        sb.append(BLDateUtils.getCurrentDate("HH:mm:ss"))
                .append(" ").append(tag)
                .append(" ").append(text).append("\n");

        if (throwable != null) {
            StringWriter msg = new StringWriter();
            PrintWriter writer = new PrintWriter(msg);
            Throwable throwable2 = throwable;
            // Prints the throwable's trace, then the trace of each cause in turn down the chain.
            while (throwable2 != null) {
                throwable2.printStackTrace(writer);
                throwable2 = throwable2.getCause();
            }
            writer.flush();
            sb.append(msg);
        }
        // The true flag appends to the day's file instead of overwriting it.
        BLFileIOUtils.writeFileFromString(todayLogFilePath(), sb.toString(), true);
    }

    /**
     * Delegates with a null throwable; the nested synchronized call re-enters the monitor already
     * held, so it does not block.
     */
    public synchronized void saveLog(String tag, String text) {

        saveLog(tag,text,null);
    }
}
