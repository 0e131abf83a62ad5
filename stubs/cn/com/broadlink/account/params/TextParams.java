// Stand-in for the account SDK's single text parameter (a new nickname).
package cn.com.broadlink.account.params;

public class TextParams {

    public final String text;

    public TextParams(String text) {
        this.text = text;
    }
}
