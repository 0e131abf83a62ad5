package cn.com.broadlink.unify.app.account.data;

/**
 * <p> Third Party Data </p>
 */
public class ThirdPartyData {

    /**
     * Third Party Name
     */
    public String thirdPartyName;
    /**
     * Third Party Type
     */
    public String thirdType;
    /**
     * Is Binded or Not
     */
    public boolean isBind;

    /**
     * Third Party Name Get
     */
    public String getThirdPartyName() {
        // May be null until setThirdPartyName is called.
        return thirdPartyName;
    }

    /**
     * Third Party Type Get
     */
    public String getThirdType() {
        return thirdType;
    }

    /**
     * Third Party Binded Status Get
     */
    public boolean isBind() {
        return isBind;
    }

    /**
     * Bind Status Set
     */
    public void setBind(boolean bind) {
        // Only the flag changes; name and type stay as they were.
        isBind = bind;
    }

    /**
     * Third Party Name Set
     */
    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    /**
     * Third Party Type Set
     */
    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }
}
