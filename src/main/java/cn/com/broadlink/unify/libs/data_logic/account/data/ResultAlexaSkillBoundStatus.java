/*
 * Response wrapper that adds an AlexaSkillBoundStatus payload, held in result, to the BaseResult
 * fields.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

public class ResultAlexaSkillBoundStatus extends BaseResult {

    public AlexaSkillBoundStatus result;

    public AlexaSkillBoundStatus getResult() {
        return result;
    }

    public void setResult(AlexaSkillBoundStatus result) {
        this.result = result;
    }
}
