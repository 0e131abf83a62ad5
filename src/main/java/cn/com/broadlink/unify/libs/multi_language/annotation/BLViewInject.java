/*
 * Runtime field annotation read by BLViewTextInjectUtils: id locates the view, and a textKey or
 * hintKey of 0 means no string is applied.
 */
package cn.com.broadlink.unify.libs.multi_language.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BLViewInject {
    public int id();

    public int textKey() default 0;

    public int hintKey() default 0;
}
