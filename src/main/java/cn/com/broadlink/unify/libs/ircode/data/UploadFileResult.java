/*
 * Adds the stored file's path to BaseResult's fields; it is null when the response leaves it out.
 */
package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Feedback upload response: where the server stored the file.
 */
public class UploadFileResult extends BaseResult {

    public String filepath;

    public String getFilepath() {
        return filepath;
    }
}
