// Stand-in for the device SDK's cloud addresses: built on the device HTTP host given to BLLet.init.
package cn.com.broadlink.base;

public final class BLApiUrls {

    public static String host;

    public static final class IRCode {
        public static String getIRCodeCommonUrl(String path) {
            return "https://" + host + (path.startsWith("/") ? "" : "/") + path;
        }
    }
}
