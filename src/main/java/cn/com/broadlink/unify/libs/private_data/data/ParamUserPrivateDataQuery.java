/*
 * Request body for the user private data query, carrying the tags whose entries are wanted. The
 * list starts null.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import java.util.List;

/**
 * 查询用户用户信息数据参数数据实体</p>
 *
 */
public class ParamUserPrivateDataQuery {

    public List<String> mtagList;

    public List<String> getMtagList() {
        return mtagList;
    }

    public void setMtagList(List<String> mtagList) {
        this.mtagList = mtagList;
    }
}
