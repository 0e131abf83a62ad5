/*
 * Integer log levels, OFF 0 through ON 5, matching the thresholds BLLogger.setLoggerLevel compares
 * against.
 */
package cn.com.broadlink.unify.libs.logger;

public class BLLogLevel {
    public static int OFF   = 0;
    public static int DEBUG = 1;
    public static int INFO  = 2;
    public static int WARN  = 3;
    public static int ERROR = 4;
    public static int ON    = 5;

}
