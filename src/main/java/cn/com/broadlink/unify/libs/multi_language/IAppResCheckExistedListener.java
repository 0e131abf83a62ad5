/*
 * Callback receiving a language-pack existence check's result, which may be null.
 */
package cn.com.broadlink.unify.libs.multi_language;

public interface IAppResCheckExistedListener {
    void onCompleted(Boolean result);
}
