/*
 * Process-wide singleton that keeps one ORMLite helper obtained through OpenHelperManager and
 * swaps it when a different helper class is requested or the current helper has closed.
 */
package cn.com.broadlink.tool.libs.common.db;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class BLDBOpenHelperManger {

    public static BLDBOpenHelperManger mDBHelperManger;
    public volatile AppDBHelper mHelper;

    public static BLDBOpenHelperManger getInstance() {
        synchronized (BLDBOpenHelperManger.class){
            if(mDBHelperManger == null){
                mDBHelperManger = new BLDBOpenHelperManger();
            }
        }
        return mDBHelperManger;
    }

    /**
     * For example, asking for a subclass while the base AppDBHelper is held releases the base
     * helper and opens the subclass; the returned cast is unchecked.
     */
    public synchronized <T extends AppDBHelper> T getHelper(Context context, Class<T> clazz) {

        if (mHelper == null) {
            mHelper = OpenHelperManager.getHelper(context, clazz);
            BLLogUtils.i("BLDBHelperManger", "init Helper:" + mHelper.getClass().getName());
        } else if ((!mHelper.isOpen()) || mHelper.getClass() != clazz) {
            BLLogUtils.i("BLDBHelperManger", "releaseDBHelper Last:" + mHelper.getClass().getName() + "Curt:" + clazz.getName());
            releaseDBHelper();
            mHelper = OpenHelperManager.getHelper(context, clazz);
        }

        return (T) mHelper;
    }

    /**
     * Also clears OpenHelperManager's configured helper class, so the next getHelper can open a
     * different class.
     */
    public synchronized void releaseDBHelper() {
        if (mHelper != null) {
            OpenHelperManager.releaseHelper();
            OpenHelperManager.setOpenHelperClass(null);
            mHelper = null;
        }
    }
}
