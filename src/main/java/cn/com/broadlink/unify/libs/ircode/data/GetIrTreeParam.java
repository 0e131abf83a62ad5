/*
 * Parameter object with int brandid and devtypeid plus a countrycode string.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class GetIrTreeParam {
    /**
     * brandid and devtypeid read 0 until set, and countrycode stays null.
     */
    public int    brandid;
    public String countrycode;
    public int    devtypeid;

    /**
     * Empty constructor; all fields keep their Java defaults.
     */
    public GetIrTreeParam() {
    }

    public int getBrandid() {
        return brandid;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getDevtypeid() {
        return devtypeid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public void setDevtypeid(int devtypeid) {
        this.devtypeid = devtypeid;
    }

}
