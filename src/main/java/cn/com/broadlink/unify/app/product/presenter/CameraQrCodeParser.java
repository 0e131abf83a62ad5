/*
 * Parses scanned camera QR content into a serial number, verify code and device type. analyse runs
 * onDealQR and calls valid only when all three fields are non-empty, otherwise invalid. onDealQR
 * reads two layouts: an http URL on one fixed host, whose f= value is Base64 text with the fields
 * in lines after "$$$", and plain text whose fields are separated by line breaks after a first
 * header line.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import com.videogo.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * @Description : 摄像机二维码解析类
 */
public final class CameraQrCodeParser {

    public interface OnCameraQrCodeParserCallBack {
        void valid(QrCodeInfo qrCodeInfo);

        void invalid();
    }

    /**
     * Any field stays null when the content does not reach it.
     */
    public static class QrCodeInfo {
        public String mSerialNoStr;
        public String mSerialVeryCodeStr;
        public String deviceType;
    }

    public static void analyse(String content, OnCameraQrCodeParserCallBack callBack) {
        QrCodeInfo qrCodeInfo = onDealQR(content);
        // the verify code is a device secret, so only its presence is logged
        BLLogUtils.d("CameraQrCodeScanActivity mSerialNoStr = " + qrCodeInfo.mSerialNoStr +
                ",mSerialVeryCodeStr = " + (TextUtils.isEmpty(qrCodeInfo.mSerialVeryCodeStr) ? "" : "******")
                + ",deviceType = " + qrCodeInfo.deviceType);

        // A serial number alone is not enough; a missing verify code or device type also counts as
        // invalid.
        if (TextUtils.isEmpty(qrCodeInfo.mSerialNoStr) || TextUtils.isEmpty(qrCodeInfo.mSerialVeryCodeStr) || TextUtils.isEmpty(qrCodeInfo.deviceType)) {
            callBack.invalid();
        } else {
            //摄像机
            callBack.valid(qrCodeInfo);
        }
    }

    public static QrCodeInfo onDealQR(String result) {
        QrCodeInfo qrCodeInfo = new QrCodeInfo();
        // the raw content holds the verify code, so only its length is logged
        BLLogUtils.i("CameraQrCodeScanActivity onDealQR length:" + result.length());
        if (result.startsWith("http://") && result.contains("smart.jd.com")) {
            try {
                // Percent-encoding is decoded before searching for f=.
                String urlStr = URLDecoder.decode(result, "UTF-8").toString();
                int index = urlStr.indexOf("f=");
                // Without f=, the whole decoded URL becomes the serial number and the other fields
                // stay null, so analyse rejects it.
                if (index < 0) {
                    qrCodeInfo.mSerialNoStr = urlStr;
                    return qrCodeInfo;
                }

                // Everything after f= up to the end of the string is taken as the Base64 text.
                String targetStr = urlStr.substring(index + 2);
                byte[] byteArrayTargetStr = Base64.decode(targetStr.trim());
                // Decoded bytes become a string using the platform default charset.
                targetStr = new String(byteArrayTargetStr);
                index = targetStr.indexOf("$$$");

                if (index < 0) {
                    qrCodeInfo.mSerialNoStr = targetStr;
                    return qrCodeInfo;
                }
                targetStr = targetStr.substring(index + 3);
                // Element 0 is the text between "$$$" and the first CRLF and is skipped. For
                // example, "$$$\r\nSN\r\nCODE\r\nTYPE" splits to ["", "SN", "CODE", "TYPE"].
                String[] strArray = targetStr.split("\r\n");
                if (strArray.length >= 2) {
                    qrCodeInfo.mSerialNoStr = strArray[1];
                    if (strArray.length >= 3) {
                        qrCodeInfo.mSerialVeryCodeStr = strArray[2];
                        if (strArray.length >= 4) {
                            qrCodeInfo.deviceType = strArray[3];
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // The charset is always "UTF-8", which every Java platform supports, so this path
                // is not expected to run.
                return null;
            }

            return qrCodeInfo;
        } else {
            // Separators in priority order; the two-character breaks come first so that they are
            // removed whole.
            String[] split = new String[]{"\n\r", "\r\n", "\r", "\n"};

            int index = -1;
            int count = 1;
            String tempString = result;
            // The first separator in list order that occurs is used, not the one at the earliest
            // position. A break found in the last two characters is ignored, so a single line
            // ending in a break is not treated as a header.
            for (int i = 0; i < split.length; ++i) {
                String spl = split[i];
                if (index == -1) {
                    index = tempString.indexOf(spl);
                    if (index > tempString.length() - 3)
                        index = -1;

                    if (index != -1) {
                        count = spl.length();
                    }
                }
            }
            // Removes the header line. For example, "Header\r\nSN\r\nCODE\r\nTYPE" becomes
            // "SN\r\nCODE\r\nTYPE".
            if (index != -1) {
                tempString = tempString.substring(index + count);
            }

            count = 1;
            index = -1;
            // Text before the next break is the serial number, and count records that break's
            // length. In the example this gives "SN", leaving "CODE\r\nTYPE".
            for (int i = 0; i < split.length; ++i) {
                String spl = split[i];
                if (index == -1) {
                    index = tempString.indexOf(spl);
                    if (index != -1) {
                        qrCodeInfo.mSerialNoStr = tempString.substring(0, index);
                        count = spl.length();
                    }
                }
            }
            int serialNoIndex = index;
            if (qrCodeInfo.mSerialNoStr != null && index != -1) {
                if (index + count <= tempString.length()) {
                    tempString = tempString.substring(index + count);
                }
            }

            index = -1;
            // This pass does not update count, so it cuts using the length of the serial's break;
            // in the example this gives "CODE" and leaves "TYPE".
            for (int i = 0; i < split.length; ++i) {
                String spl = split[i];
                if (index == -1) {
                    index = tempString.indexOf(spl);
                    if (index != -1) {
                        qrCodeInfo.mSerialVeryCodeStr = tempString.substring(0, index);
                    }
                }
            }
            if (qrCodeInfo.mSerialNoStr != null && index != -1) {
                if (index + count <= tempString.length()) {
                    tempString = tempString.substring(index + count);
                }
            }

            // Whatever remains becomes the device type. With "H\r\nSN\r\nCODE" that is "CODE",
            // while the verify code stays null.
            if (tempString != null && tempString.length() > 0) {
                qrCodeInfo.deviceType = tempString;
            }

            // With no break after the header, the remaining text becomes the serial number and
            // also the device type, while the verify code stays null.
            if (-1 == serialNoIndex) {
                qrCodeInfo.mSerialNoStr = tempString;
            }

            if (qrCodeInfo.mSerialNoStr == null) {
                qrCodeInfo.mSerialNoStr = result;
            }
        }
        return qrCodeInfo;
    }
}
