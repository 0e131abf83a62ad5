// Stand-in for the device SDK's air-conditioner state to encode as an IR code.
package cn.com.broadlink.sdk.param.controller;

public class BLQueryIRCodeParams {

    public int state;
    public int temperature;
    public int mode;
    public int speed;
    public int direct;
    public int left_right_direct;
    public int anion;
    public int sleep;
    public int quick_cool;
    public int quick_heat;
    public int assist_heat;
    public int mute;
    public int child_lock;
    public int eco;
    public int screen;

    public void setState(int state) {
        this.state = state;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public void setLeft_right_direct(int left_right_direct) {
        this.left_right_direct = left_right_direct;
    }

    public void setAnion(int anion) {
        this.anion = anion;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setQuick_cool(int quick_cool) {
        this.quick_cool = quick_cool;
    }

    public void setQuick_heat(int quick_heat) {
        this.quick_heat = quick_heat;
    }

    public void setAssist_heat(int assist_heat) {
        this.assist_heat = assist_heat;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setChild_lock(int child_lock) {
        this.child_lock = child_lock;
    }

    public void setEco(int eco) {
        this.eco = eco;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }
}
