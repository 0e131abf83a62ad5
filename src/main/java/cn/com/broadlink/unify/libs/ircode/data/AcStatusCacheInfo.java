/*
 * Holds a cached air-conditioner state of four ints: mode, windSpeed, tem and status. Each has a
 * public field plus a getter and setter over the same storage.
 */
package cn.com.broadlink.unify.libs.ircode.data;

public class AcStatusCacheInfo {

    /**
     * mode and windSpeed start at -1 while tem and status start at 0, so a fresh object can be
     * told apart from one whose mode or windSpeed was set to 0.
     */
    public int mode = -1;
    public int windSpeed = -1 ;
    public int tem;
    public int status;


    public int getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    public int getTem() {
        return tem;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }
}
