/*
 * Carries a single int providerid, which reads 0 until set.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class GetProviderInfoParam {
    public int providerid;

    public int getProviderid() {
        return providerid;
    }

    public void setProviderid(int providerid) {
        this.providerid = providerid;
    }
}
