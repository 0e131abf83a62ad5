/*
 * Wraps a single boolean switch, false by default, with a getter and setter.
 */
package cn.com.broadlink.unify.common.data;

public class ConfigFamily {

    public boolean single;

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
