// Stand-in for the device SDK's sign-in listener: told of each user that signs in.
package cn.com.broadlink.base;

public interface BLAccountLoginListener {
    void onLogin(BLLoginResult loginResult);
}
