/*
 * Static registry for family-switch listeners and the family info provider; switchFamily stores
 * the new id in BLFamilyCacheHelper first, then notifies listeners in registration order.
 */
package cn.com.broadlink.tool.libs.common.data_manager;

import java.util.ArrayList;

public class BLFamilySwitchMonitor {

    public static ArrayList<IOnFamilySwitchListener> mIOnFamilySwitchListenerList = new ArrayList<>();

    public static IFamilyInfoProvider mIFamilyInfoProvider;

    public static IFamilyInfoProvider getFamilyInfoProvider() {
        return mIFamilyInfoProvider;
    }

    public static void setFamilyInfoProvider(IFamilyInfoProvider FamilyInfoProvider) {
        mIFamilyInfoProvider = FamilyInfoProvider;
    }

    public static void unregisterFamilyListener(IOnFamilySwitchListener listener) {
        mIOnFamilySwitchListenerList.remove(listener);
    }
    public static void registerFamilyListener(IOnFamilySwitchListener listener) {
        mIOnFamilySwitchListenerList.add(listener);
    }

    /**
     * Null entries are skipped, and the list allows duplicates, so a listener registered twice is
     * called twice.
     */
    public static void switchFamily(String famlayID) {
        BLFamilyCacheHelper.setCurtFamilyID(famlayID);
        for ( IOnFamilySwitchListener listener : mIOnFamilySwitchListenerList ) {
            if ( listener != null ) {
                listener.onSwitch(famlayID);
            }
        }
    }

}
