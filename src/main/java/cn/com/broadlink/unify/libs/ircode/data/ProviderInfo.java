/*
 * Plain pair of a numeric provider id and its name; the id defaults to 0 and the name to null
 * until they are set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class ProviderInfo {

    public int    providerid;
    public String providername;

    public int    getProviderid() {
        return providerid;
    }

    public String getProvidername() {
        return providername;
    }

    public void   setProviderid(int providerid) {
        this.providerid = providerid;
    }

    public void   setProvidername(String providername) {
        this.providername = providername;
    }
}
