/*
 * String and int codes used when building and reading rule data. BLIFTTTManager uses Version.V2,
 * ActionTypes.DELAY and the Source values to filter listed rules and to rewrite their actions.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

public final class IFTTTConstants {

    public static final String NOTIFY_MEMBER = "member";
    public static final String NOTIFY_MASTER = "master";

    /**
     * Day codes are strings, from "1" for Monday to "7" for Sunday.
     */
    public static class Weekdays {
        public static final String MON = "1";
        public static final String TUES = "2";
        public static final String WED = "3";
        public static final String THU = "4";
        public static final String FRI = "5";
        public static final String SAT = "6";
        public static final String SUN = "7";
    }

    /**
     * Weather codes step by ten, from 0 for CLEAR to 130 for TORNADO.
     */
    public static class Weathers {
        public static final int CLEAR = 0;
        public static final int RAIN = 10;
        public static final int THUNDERSTORM = 20;
        public static final int CLOUDS = 30;
        public static final int SNOW = 40;
        public static final int MIST = 50;
        public static final int SMOKE = 60;
        public static final int HAZE = 70;
        public static final int DUST = 80;
        public static final int FOG = 90;
        public static final int SAND = 100;
        public static final int ASH = 110;
        public static final int SQUALL = 120;
        public static final int TORNADO = 130;
    }

    public static class TrendType {
        public static final int EVENT_UP = 0;
        public static final int EVENT_DOWN = 1;
        public static final int CONDITION_GREATER = 2;
        public static final int CONDITION_LESS = 3;
        public static final int EQUAL = 4;
        public static final int TIMER = 5;
    }

    public static class WeatherKeys {
        public static final String SUNSTATE = "sunstate";
        public static final String WEATHER = "weather";
        public static final String TEMP = "temp";
        public static final String HUMIDITY = "humidity";
    }

    public static class Sunstate {
        public static final int SUNRISE = 1;
        public static final int SUNSET = 2;
    }

    /**
     * getIFTTTList and getNotifityFTTTListByDid keep only rules whose linkageversion equals V2.
     */
    public static class Version {
        public static final int V2 = 2;
    }

    public static class EventType {
        public static final int DEVICE = 0;
        public static final int TIMER = 1;
        public static final int WEATHER = 2;
    }

    /**
     * DELAY is the type that ifttParamActionsCleanUp inserts for an action's delay and that
     * iftttResultActionsCleanUp strips out again.
     */
    public static class ActionTypes {
        public static final String DEVICE = "devControl";
        public static final String SCENE = "sceneControl";
        public static final String DELAY = "timeDelay";
        public static final String NOTIFY = "notify";
    }

    /**
     * APP is matched exactly by getIFTTTList. DEV_NOFIFY is a prefix: getNotifityFTTTListByDid
     * appends a device id to it and compares the whole string with a rule's source.
     */
    public static class Source {

        public static final String APP = "APP";
        public static final String NOTIFY = "notify_";
        public static final String DEV_NOFIFY = "device_notify_";
    }

    /**
     * Values 0 and 1 for a disabled or enabled setting.
     */
    public static final int UNABLE = 0;
    public static final int ENABLE = 1;

}
