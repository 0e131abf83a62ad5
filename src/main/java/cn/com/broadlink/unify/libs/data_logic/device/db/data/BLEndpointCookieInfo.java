/*
 * Plain holder for device cookie values: a name, a type number, a key string, a terminal number, a
 * password, a lock flag, a heartbeat host, a profile and an extend string. Every field is public
 * and also has a bean getter and setter, so direct field access and accessor calls read and write
 * the same value. No check is made on any value. Unset ints and the long default to 0, the boolean
 * to false and the strings to null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * Device cookie json model
 */
public class BLEndpointCookieInfo {

    public String      devname;
    public int         devtype;
    public String      aeskey;
    public int         terminalid;
    /**
     * Held as a long rather than an int, so values beyond the int range are kept without
     * truncation.
     */
    public long        password;
    /**
     * The getter is named isLock, following the bean rule for booleans.
     */
    public boolean     lock;
    public String      heartbeatHost;
    public String      profile;
    public String      extend;

    public String getAeskey() {
        return aeskey;
    }

    public String getDevname() {
        return devname;
    }

    public int getDevtype() {
        return devtype;
    }

    public String getExtend() {
        return extend;
    }

    public String getHeartbeatHost() {
        return heartbeatHost;
    }

    public long getPassword() {
        return password;
    }

    public String getProfile() {
        return profile;
    }

    public int getTerminalid() {
        return terminalid;
    }

    public boolean isLock() {
        return lock;
    }

    public void setAeskey(final String aeskey) {
        this.aeskey = aeskey;
    }

    public void setDevname(final String devname) {
        this.devname = devname;
    }

    public void setDevtype(final int devtype) {
        this.devtype = devtype;
    }

    public void setExtend(final String extend) {
        this.extend = extend;
    }

    public void setHeartbeatHost(final String heartbeatHost) {
        this.heartbeatHost = heartbeatHost;
    }

    public void setLock(final boolean lock) {
        this.lock = lock;
    }

    public void setPassword(final long password) {
        this.password = password;
    }

    public void setProfile(final String profile) {
        this.profile = profile;
    }

    public void setTerminalid(final int terminalid) {
        this.terminalid = terminalid;
    }

}
