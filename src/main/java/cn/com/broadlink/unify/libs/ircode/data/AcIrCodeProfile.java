/*
 * Plain holder for one air-conditioner infrared code profile: a name, an integer temperature bound
 * pair, and sixteen integer lists, one per feature, such as mode, speed and sleep. Every field is
 * public and also has a getter and a setter, so code reading through a getter and code writing the
 * field directly see the same storage. Nothing here validates, copies or fills in values: lists
 * stay null until assigned, and the two temperature ints start at 0.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import java.util.List;

public class AcIrCodeProfile {
    public String       name;
    /**
     * temp_max and temp_min are plain ints with no check between them, so a profile whose bounds
     * were never set reports 0 for both, and a caller that builds a range from them should test
     * that temp_min is not above temp_max.
     */
    public int          temp_max;
    public int          temp_min;
    /**
     * Each feature list is null until assigned, so a profile that lacks a feature returns null
     * from its getter rather than an empty list; callers iterating these must null-check first.
     */
    public List<Integer> assist_heat;
    public List<Integer> anion;
    public List<Integer> child_lock;
    public List<Integer> direct;
    public List<Integer> eco;
    public List<Integer> left_right_direct;
    public List<Integer> mode;
    public List<Integer> mute;
    public List<Integer> quick_cool;
    public List<Integer> quick_heat;
    public List<Integer> screen;
    public List<Integer> sleep;
    public List<Integer> speed;
    public List<Integer> status;
    public List<Integer> up_down_direct;

    /**
     * Getters hand back the stored list itself, so adding to or clearing the returned list changes
     * this profile for every other holder of it.
     */
    public List<Integer> getAnion() {
        return anion;
    }

    public List<Integer> getAssist_heat() {
        return assist_heat;
    }

    public List<Integer> getChild_lock() {
        return child_lock;
    }

    public List<Integer> getDirect() {
        return direct;
    }

    public List<Integer> getEco() {
        return eco;
    }

    public List<Integer> getLeft_right_direct() {
        return left_right_direct;
    }

    public List<Integer> getMode() {
        return mode;
    }

    public List<Integer> getMute() {
        return mute;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getQuick_cool() {
        return quick_cool;
    }

    public List<Integer> getQuick_heat() {
        return quick_heat;
    }

    public List<Integer> getScreen() {
        return screen;
    }

    public List<Integer> getSleep() {
        return sleep;
    }

    public List<Integer> getSpeed() {
        return speed;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public int getTemp_max() {
        return temp_max;
    }

    public int getTemp_min() {
        return temp_min;
    }

    public List<Integer> getUp_down_direct() {
        return up_down_direct;
    }

    /**
     * Setters keep the caller's list reference without copying, so later edits the caller makes to
     * that list show up here too.
     */
    public void setAnion(List<Integer> anion) {
        this.anion = anion;
    }

    public void setAssist_heat(List<Integer> assist_heat) {
        this.assist_heat = assist_heat;
    }

    public void setChild_lock(List<Integer> child_lock) {
        this.child_lock = child_lock;
    }

    public void setDirect(List<Integer> direct) {
        this.direct = direct;
    }

    public void setEco(List<Integer> eco) {
        this.eco = eco;
    }

    public void setLeft_right_direct(List<Integer> left_right_direct) {
        this.left_right_direct = left_right_direct;
    }

    public void setMode(List<Integer> mode) {
        this.mode = mode;
    }

    public void setMute(List<Integer> mute) {
        this.mute = mute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuick_cool(List<Integer> quick_cool) {
        this.quick_cool = quick_cool;
    }

    public void setQuick_heat(List<Integer> quick_heat) {
        this.quick_heat = quick_heat;
    }

    public void setScreen(List<Integer> screen) {
        this.screen = screen;
    }

    public void setSleep(List<Integer> sleep) {
        this.sleep = sleep;
    }

    public void setSpeed(List<Integer> speed) {
        this.speed = speed;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    public void setTemp_max(int temp_max) {
        this.temp_max = temp_max;
    }

    public void setTemp_min(int temp_min) {
        this.temp_min = temp_min;
    }

    public void setUp_down_direct(List<Integer> up_down_direct) {
        this.up_down_direct = up_down_direct;
    }
}
