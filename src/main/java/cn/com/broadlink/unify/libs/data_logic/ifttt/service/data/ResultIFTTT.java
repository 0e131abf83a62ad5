/*
 * Response that adds a single IFTTTInfo to BaseResult; iftttInfo stays null until set.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * 单独的一条联动信息返回的数据
 */
public class ResultIFTTT extends BaseResult {

  public IFTTTInfo iftttInfo;


  public IFTTTInfo getIftttInfo() {
    return iftttInfo;
  }

  public void setIftttInfo(IFTTTInfo iftttInfo) {
    this.iftttInfo = iftttInfo;
  }
}
