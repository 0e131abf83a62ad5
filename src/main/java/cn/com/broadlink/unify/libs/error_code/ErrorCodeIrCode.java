/*
 * Holds int error codes for infrared code handling, alongside the inherited SUCCESS of 0. Most
 * fall in -16001 to -16014 and -16101 to -16105. Mixed in are the positives 10003 and 10004, plus
 * -14054 and -3004.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 红外库错误码
 *
 */
public class ErrorCodeIrCode extends CommonErrorCode{

    public final static int IR_SERVER_BUSY          = -16001;
    public final static int IR_DATA_ERROR           = -16002;
    /**
     * These two values are positive, so a caller cannot treat only negative numbers as failures.
     */
    public final static int NO_PERMISSION           = 10003;
    public final static int HTT_SERVER_BUSY         = 10004;

    /**
     * -14054 matches ErrorCodeProduct.APP_MNG_LOCATION_PERMISSION, so the number alone does not
     * tell which meaning applies.
     */
    public final static int FAMILY_DATA_EXCEPTION   = -14054;
    public final static int NETWORD_ERROR           = -3004;

    public final static int IR_DATA_ERROR2          = -16006;
    public final static int IR_SERVER_IS_BUSY       = -16005;
    public final static int IR_IRCODE_EXIST         = -16004;
    public final static int IR_CANNOT_FIND_IRCODE   = -16003;
    public final static int IR_DATA_NOT_FIND        = -16011;
    public final static int IR_INPUT_NOT_MATCH      = -16009;

    public final static int IR_REGION_ID_NOT_MATCH  = -16014;
    public final static int IR_REGIN_MOT_PERMITTED  = -16013;
    public final static int IR_IRCODE_NOT_MATCH     = -16012;

    public final static int IR_URl_ERROR            = -16101;
    public final static int IR_PERMISSION_NOT_APPROVED = -16102;
    public final static int IR_NO_PERMISSION        = -16105;
    public final static int IR_DIWNLOAD_REACH_LIMIT = -16104;


}
