/*
 * Sends signed, AES-encrypted requests to the account service, either as a plain POST or as a
 * multipart POST that can carry a picture. Both methods build the same two headers from the
 * current time and two strings returned by the native BLAccountEncryptAPI singleton, then merge
 * the caller's headers over them. They encrypt the JSON with a key derived from that timestamp and
 * pass everything to the inherited post or multipartPost along with a new BLTrustManager.
 */
package cn.com.broadlink.account;

import cn.com.broadlink.base.BLBaseHttpAccessor;
import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLTrustManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AccountHttpAccessor extends BLBaseHttpAccessor {

    /**
     * 带签名的 POST 请求，请求体经 AES 加密
     */
    public static String signedPost(String url, Map<String, String> header, String jsonParam, int socketTimeout) {
        // Integer division turns milliseconds into seconds, so 12345678 ms becomes "12345". The
        // same string is sent as the header and fed into the key, so the two always match.
        String timestampValue = String.valueOf(System.currentTimeMillis() / 1000);

        // sigParam is never sent itself: it is the md5 of the timestamp plus the native token
        // string, and it becomes the AES key in the final call.
        String sigParam = BLCommonTools.md5(timestampValue + BLAccountEncryptAPI.getInstance().blAccountTokenEncrypt());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("timestamp", timestampValue);
        // The token is computed over the plaintext JSON, not over the encrypted body that is
        // actually sent.
        headers.put("token", BLCommonTools.md5(jsonParam + BLAccountEncryptAPI.getInstance().blAccountBodyEncrypt()));

        // Caller entries are copied last, so a caller key "timestamp" or "token" replaces the
        // computed value. A null or empty map leaves only the two computed headers.
        if (header != null && !header.isEmpty()) {
            for (String key : header.keySet()) {
                headers.put(key, header.get(key));
            }
        }

        BLCommonTools.debug("Json Param: " + jsonParam);

        return post(url, headers, BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(sigParam), jsonParam), socketTimeout, new BLTrustManager());
    }


    /**
     * 带签名的 multipart POST 请求，可附带图片文件
     */
    public static String signedMultipartPost(String url, Map<String, String> header, String jsonParam, File file, int socketTimeout) {

        String timestampValue = String.valueOf(System.currentTimeMillis() / 1000);

        String sigParam = BLCommonTools.md5(timestampValue + BLAccountEncryptAPI.getInstance().blAccountTokenEncrypt());


        Map<String, String> headers = new HashMap<String, String>();
        headers.put("timestamp", timestampValue);
        headers.put("token", BLCommonTools.md5(jsonParam + BLAccountEncryptAPI.getInstance().blAccountBodyEncrypt()));

        if (header != null && !header.isEmpty()) {
            for (String key : header.keySet()) {
                headers.put(key, header.get(key));
            }
        }
        BLCommonTools.debug("text: " + jsonParam);

        Map<String, Object> params = new HashMap<String, Object>(2);
        // The key is derived exactly as in signedPost, and the encrypted JSON travels as the
        // "text" part.
        params.put("text", BLCommonTools.aesNoPadding(BLCommonTools.parseStringToByte(sigParam), jsonParam));

        // The "picdata" part is added only when a file is given; with null the request carries
        // only the text part.
        if (file != null) {
            params.put("picdata", file);
        }

        return multipartPost(url, headers, params, socketTimeout, new BLTrustManager());
    }
}
