/*
 * Common reply envelope parsed by fastjson; the code may arrive as error or as status, and -1
 * marks a field as absent.
 */
package cn.com.broadlink.tool.libs.common.http.data;

/**
 * 与服务器数据交互的基本类 数据解析 默认使用 json 格式数据
 */
public class BaseResult {

    public int    error  = -1;

    public int    status = -1;

    public String msg;

    public BaseResult() {

    }

    /**
     * Example: {"status":0} leaves error at -1, so this returns 0 and isSuccess is true; if both
     * fields are -1, both getters return -1.
     */
    public int getError() {
        if (error == -1) {
            return status;
        }
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        if (status == -1) {
            return error;
        }
        return status;
    }

    public boolean isSuccess() {
        return getError() == 0;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
