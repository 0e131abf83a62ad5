/* Stand-in for the native BLAccountEncryptAPI library: the account signing texts are plain fixed values here. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_account_BLAccountEncryptAPI_blAccountTokenEncrypt(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in-token");
}

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_account_BLAccountEncryptAPI_blAccountBodyEncrypt(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in-body");
}

JNIEXPORT jstring JNICALL Java_cn_com_broadlink_account_BLAccountEncryptAPI_blAccountPasswordEncrypt(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in-password");
}
