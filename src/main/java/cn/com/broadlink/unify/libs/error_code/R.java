package cn.com.broadlink.unify.libs.error_code;

/**
 * 通用资源值
 *
 */
public final class R {

    public R() {

    }
}
