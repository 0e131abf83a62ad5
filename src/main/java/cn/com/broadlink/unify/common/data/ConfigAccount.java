/*
 * Holds account-related feature switches as public booleans plus a version string, each with a
 * plain getter and setter. Two derived checks compare the version string with the "v1" and "v2"
 * constants.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigAccount {
    public static final String UE_V2 = "v2";
    public static final String UE_V1 = "v1";
    public boolean             loginBy3rd;
    public boolean loginByVerificationCode;
    public boolean             dataDownload;
    /**
     * Null by default. Any value other than the two constants leaves both isNewUeVersion and
     * isPasswordEnable false.
     */
    public String              ueVersion;
    public boolean             appFlip;
    public boolean             server;
    public boolean             tempUnitSet;
    /**
     * Only this field has an explicit initializer, and false is already the default for a boolean
     * field, so the result is the same as leaving it out.
     */
    public boolean             mutex   = false;


    public String getUeVersion() {
        return ueVersion;
    }

    public boolean isAppFlip() {
        return appFlip;
    }

    public boolean isDataDownload() {
        return dataDownload;
    }

    public boolean isLoginBy3rd() {
        return loginBy3rd;
    }

    public boolean isLoginByVerificationCode() {
        return loginByVerificationCode;
    }

    public boolean isMutex() {
        return mutex;
    }

    /**
     * Calling equals on the constant means a null ueVersion gives false instead of throwing. Only
     * the exact, case-sensitive "v2" counts, so "V2" or " v2" returns false.
     */
    public boolean isNewUeVersion(){
        return UE_V2.equals(getUeVersion());
    }

    /**
     * Checks for null before comparing and is true only for exactly "v1". Null or "v3" makes both
     * this and isNewUeVersion false, and the two can never both be true.
     */
    public boolean isPasswordEnable() {
        return ueVersion != null && ueVersion.equals(UE_V1);
    }

    public boolean isServer() {
        return server;
    }

    public boolean isTempUnitSet() {
        return tempUnitSet;
    }

    public void setAppFlip(boolean appFlip) {
        this.appFlip = appFlip;
    }

    public void setDataDownload(boolean dataDownload) {
        this.dataDownload = dataDownload;
    }

    public void setLoginBy3rd(boolean loginBy3rd) {
        this.loginBy3rd = loginBy3rd;
    }

    public void setLoginByVerificationCode(boolean loginByVerificationCode) {
        this.loginByVerificationCode = loginByVerificationCode;
    }

    public void setMutex(boolean mutex) {
        this.mutex = mutex;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public void setTempUnitSet(boolean tempUnitSet) {
        this.tempUnitSet = tempUnitSet;
    }

    public void setUeVersion(String ueVersion) {
        this.ueVersion = ueVersion;
    }
}
