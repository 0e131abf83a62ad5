/*
 * Sends IR codes given in the box's hex format through the phone's ConsumerIrManager, optionally
 * vibrating for 100 ms first. A lazily created singleton holds the vibrator and fetches the IR
 * manager on first use. The hex string is converted into an int pattern and transmitted on a 38000
 * Hz carrier. Each send method returns false when the input is empty, the conversion fails, or no
 * IR manager is available.
 */
package cn.com.broadlink.unify.libs.ircode;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.util.ArrayList;
import java.util.List;

public class AndroidIRTransmiter {

    public volatile static AndroidIRTransmiter mInstance;

    public Vibrator            mVibrator;
    public ConsumerIrManager   mConsumerIrManager;

    public static AndroidIRTransmiter getInstance() {
        if (mInstance == null) {
            synchronized (AndroidIRTransmiter.class) {
                if (mInstance == null) {
                    mInstance = new AndroidIRTransmiter();
                }
            }
        }
        return mInstance;
    }

    public AndroidIRTransmiter() {
        mVibrator = (Vibrator) BLAppUtils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * getSystemService can return null when the device has no IR service; sendIrCode checks for
     * that.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private ConsumerIrManager irManager() {
        if (mConsumerIrManager == null) {
            mConsumerIrManager = (ConsumerIrManager) BLAppUtils.getApp().getSystemService(Context.CONSUMER_IR_SERVICE);
        }
        return mConsumerIrManager;
    }


    /*
        发送IR码
        irCode:盒子的IR格式（01 4e 3300 3300 2...），其中irCode中包含有头8位
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean sendIrCode(String irCode,boolean isSupportVibrator) {
        if(TextUtils.isEmpty(irCode)){
            return  false;
        }

        if(isSupportVibrator){
            mVibrator.vibrate(100);
        }
        // A null result (code too short or not parseable) skips transmission and leads to the
        // final false.
        int[] irCodintArray = blIrCode2SystemIrCode(irCode);

        if (irCodintArray != null) {
            try {
                ConsumerIrManager irManager = irManager();
                if (irManager != null) {
                    // 设置发射频率
                    irManager.transmit(38000,irCodintArray);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /*
      发送IR码
      irCode:盒子的IR格式（01 4e 3300 3300 2...），其中irCode中包含有头8位
   */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean sendIrCode(byte[] byteIrCode,boolean isSupportVibrator){
        if(byteIrCode != null){
            // The byte form is only converted to a hex string and then takes the same path as the
            // string overload.
            return sendIrCode(BLConvertUtils.bytes2HexStr(byteIrCode),isSupportVibrator);
        }
        return false;

    }

    /**
     * 盒子的IR格式（01 4e 3300 3300 2...） 转换为系统码
     */
    private int[] blIrCode2SystemIrCode(String irCode) {
        try {
            BLLogUtils.i( " BRAND:" + Build.MANUFACTURER);

            // The first 8 hex characters are a header, so a code with no data after them yields
            // null.
            if (irCode.length() <= 8) {
                return null;
            }
            //   截取头8位之后的所有码
            irCode = irCode.substring(8);
            int i = 0;
            int highHer;
            List<Integer> codeList = new ArrayList<>();

            // The loop walks the data one hex byte at a time. A non-zero byte is a single value;
            // for example, "26" is 38, which becomes (int)(38 × 30.5) = 1159. A zero byte means
            // the next two bytes form a big-endian 16-bit value; for example, "00 01 2c" gives
            // 300, which becomes 9150, and the loop advances 3 bytes. A 16-bit value of 0 is
            // dropped.
            while (i * 2 < irCode.length()) {
                // 前两个字符
                highHer = (int) (BLConvertUtils.hexto10(irCode.substring(i * 2, i * 2 + 2)));
                if (highHer != 0) {
                    codeList.add((int)(highHer*30.5f));
                    i += 1;
                } else {
                    //  后面四个字符
                    int hex = (Integer.parseInt(irCode.substring(2 + i * 2, 2 + i * 2 + 2), 16) << 8)
                            + Integer.parseInt(irCode.substring(4 + i * 2, 4 + i * 2 +2), 16);
                    if (hex != 0) {
                        codeList.add((int)(hex*30.5f));
                    }
                    i += 3;
                }
            }

            // 按厂商修正码值比例
            float brandIRCode_ratio = 1.0f;
            // On devices whose manufacturer is "gree", every value is divided by 26.4 instead of
            // 1.0, so 1159 becomes (int)43.9 = 43.
            if(Build.MANUFACTURER.toLowerCase().equals("gree")){
                brandIRCode_ratio = 26.4f;
            }
            int[]  codeIntArray = new int[codeList.size()];
            for(i=0;i<codeList.size();i++){
                codeIntArray[i] = (int)(codeList.get(i)/brandIRCode_ratio);
            }

            return codeIntArray;

        }catch (Exception e){
            BLLogUtils.e("BLIRTransmiter",e.getMessage(),e);
        }

        return null;
    }



}
