/*
 * Integer status codes for a scene execution: zero for success, and three codes for waiting,
 * executing and failed.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

public class BLSceneExecuteStatus {

    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_WAITING_XECUTE = 10001;

    public static final int STATUS_EXECUTING = 10002;

    public static final int STATUS_FAILED = 10003;

}
