/*
 * Exposes three strings computed by the native BLAccountEncryptAPI library, loaded during class
 * initialisation, through a lazily created shared instance; signedPost mixes two of them into its
 * key and token.
 */
package cn.com.broadlink.account;

public class BLAccountEncryptAPI {

    static {
        System.loadLibrary("BLAccountEncryptAPI");
    }

    public static BLAccountEncryptAPI instance;

    public static BLAccountEncryptAPI getInstance() {
        if (instance == null) {
            synchronized (BLAccountEncryptAPI.class) {
                instance = new BLAccountEncryptAPI();
            }
        }
        return instance;
    }

    public native String blAccountTokenEncrypt();

    public native String blAccountBodyEncrypt();

    public native String blAccountPasswordEncrypt();
}
