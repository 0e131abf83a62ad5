/*
 * Callbacks for an area search: loading, results, failure, cancellation or an empty search key.
 */
package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaSearchInfo;

import java.util.List;

public interface OnAreaSearchListener {
    void onLoading();

    void onSuccess(List<AreaSearchInfo> list);

    void onFailure();

    void onCancel();

    void onKeyEmpty();
}
