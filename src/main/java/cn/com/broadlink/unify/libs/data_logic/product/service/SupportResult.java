/*
 * Integer codes checkProductIsSupport emits: supported, unsupported, network error, or any other
 * failure.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface SupportResult {
    int SUPPORT = 0;
    int UN_SUPPORT = 1;
    int NETWORK_ERROR = 2;
    int UNKNOWN_ERROR = 3;
}
