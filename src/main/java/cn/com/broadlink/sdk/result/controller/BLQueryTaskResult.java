/*
 * Carries a device's five task lists (timer, delay, period, cycle and random) on top of the base
 * result, and moves them across Android Parcels. writeToParcel writes the base fields and then the
 * five lists in a fixed order, and the Parcel constructor reads them back in that same order. A
 * Parcel stores no field names, so the two methods must stay in step. The CREATOR, a
 * BLQueryTaskResultCreator, is what the Android runtime calls to rebuild instances.
 */
package cn.com.broadlink.sdk.result.controller;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.data.controller.BLCycleInfo;
import cn.com.broadlink.sdk.data.controller.BLPeriodInfo;
import cn.com.broadlink.sdk.data.controller.BLTimerInfo;

import java.util.ArrayList;

public class BLQueryTaskResult extends BLBaseResult implements Parcelable {

    /**
     * timer and delay share the BLTimerInfo element type, and cycle and random share BLCycleInfo.
     * Only their position in the parcel order tells each pair apart, so reordering one side alone
     * would swap their contents without any error.
     */
    public ArrayList<BLTimerInfo> timer  = new ArrayList<>();
    public ArrayList<BLTimerInfo> delay  = new ArrayList<>();
    public ArrayList<BLPeriodInfo> period = new ArrayList<>();
    public ArrayList<BLCycleInfo> cycle  = new ArrayList<>();
    public ArrayList<BLCycleInfo> random = new ArrayList<>();

    public ArrayList<BLCycleInfo> getCycle() {
        return cycle;
    }

    public ArrayList<BLTimerInfo> getDelay() {
        return delay;
    }

    public ArrayList<BLPeriodInfo> getPeriod() {
        return period;
    }

    public ArrayList<BLCycleInfo> getRandom() {
        return random;
    }

    public ArrayList<BLTimerInfo> getTimer() {
        return timer;
    }

    public void setCycle(ArrayList<BLCycleInfo> cycle) {
        this.cycle = cycle;
    }

    public void setDelay(ArrayList<BLTimerInfo> delay) {
        this.delay = delay;
    }

    public void setPeriod(ArrayList<BLPeriodInfo> period) {
        this.period = period;
    }

    public void setRandom(ArrayList<BLCycleInfo> random) {
        this.random = random;
    }

    public void setTimer(ArrayList<BLTimerInfo> timer) {
        this.timer = timer;
    }

    public static final Creator<BLQueryTaskResult> CREATOR = new BLQueryTaskResultCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeList(timer);
        parcel.writeList(delay);
        parcel.writeList(period);
        parcel.writeList(cycle);
        parcel.writeList(random);
    }

    public BLQueryTaskResult(){

    }

    public BLQueryTaskResult(Parcel parcel) {
        super(parcel);
        // Each list is created fresh because readList adds the read items into the list it is
        // given. The element type's class loader lets the runtime find the element classes while
        // reading.
        timer = new ArrayList();
        parcel.readList(timer, BLTimerInfo.class.getClassLoader());
        delay = new ArrayList();
        parcel.readList(delay, BLTimerInfo.class.getClassLoader());
        period = new ArrayList();
        parcel.readList(period, BLPeriodInfo.class.getClassLoader());
        cycle = new ArrayList();
        parcel.readList(cycle, BLCycleInfo.class.getClassLoader());
        random = new ArrayList();
        parcel.readList(random, BLCycleInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
