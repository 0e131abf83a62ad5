/*
 * String constants for scene run states as carried in task results; the helpers compare ignoring
 * case, so "RUNNING" and "running" both match.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

public class SceneExecuteStatus {

    public static final String INITIAL = "INITIAL"; // 初始化
    public static final String CANCEL  = "cancel";  // 取消执行

    public static final String FAIL    = "fail";    // 失败

    public static final String SUCCESS = "success"; // 成功

    public static final String RUNNING = "running"; // 执行中

    public static final String WAITING = "waiting"; // 等待结果

    /**
     * A null status gives false, because equalsIgnoreCase(null) returns false.
     */
    public static boolean isRunning(String status){
        return RUNNING.equalsIgnoreCase(status);
    }

    public static boolean isFail(String status) {
        return FAIL.equalsIgnoreCase(status);
    }

    public static boolean isSuccess(String status) {
        return SUCCESS.equalsIgnoreCase(status);
    }

}
