/*
 * Holds int result codes for family and home operations, including the inherited SUCCESS of 0.
 * Most fill -2000 to -2034 with only -2005 absent. They are declared out of numeric order, so look
 * a code up by value rather than by position. SESSION_INVALID and ACCOUNT_LOGIN_INVALID lie
 * outside that run.
 */
package cn.com.broadlink.unify.libs.error_code;

/**
 * 智能家居错误码
 *
 */
public class ErrorCodeFamily extends CommonErrorCode{

    /**
     * Shares -30129 with ErrorCodeAccount.SESSION_INVALID_BY_APPFRONT, so both names identify one
     * code.
     */
    public final static int SESSION_INVALID         = -30129;
    public final static int USER_UNLOGIN            = -2006;
    public final static int UN_PERMISSION           = -2007;
    public final static int FAMILY_DATA_ERROR       = -2002;
    public final static int FAMILY_SERVER_BUSY      = -2001;
    public final static int FAMILY_NOT_EXIST        = -2008;
    public final static int FAMILY_UNSUPPORT_PROTOCOL_VERSION = -2000;

    public final static int FAMILY_QRCODE_FAILURE   = -2009;
    public final static int FAMILY_QRCODE_INVALID   = -2010;
    public final static int FAMILY_INVALID_APPLY    = -2003;
    public final static int FAMILY_TIMESTAMP_OUTOFDAY = -2004;
    public final static int FAMILY_USER_HOME_NUM    = -2011;
    public final static int FAMILY_USER_NOT_HOME_NUM = -2012;
    public final static int FAMILY_CREATR_DELETED   = -2013;
    public final static int FAMILY_VISION_INVALID   = -2014;
    
    public final static int FAMILY_UNKOWN_BARCODE = -2015;
    public final static int FAMILY_DELETE_ERROR_BY_DEVICES = -2016;
    public final static int FAMILY_DELETE_ERROR_BY_MODULES = -2017;
    public final static int FAMILY_NOT_FIND_PRODUCT = -2018;
    public final static int FAMILY_DATA_CONFLICTED = -2019;
    public final static int FAMILY_NOT_BETA_USER   = -2020;
    public final static int FAMILY_NAME_CONFLICTED = -2021;
    public final static int FAMILY_NOT_ORIGINAL_PHONE = -2022;
    public final static int FAMILY_DATA_TOO_LONG  = -2023;
    
    public final static int FAMILY_CANNOT_QUIT_FAMILY = -2024;
    public final static int FAMILY_KEY_VALUE_NOT_ALLOWED = -2025;
    public final static int FAMILY_TOO_DEVICES     = -2026;
    public final static int FAMILY_DEVICE_UNBOUND_DEVICE = -2027;
    
    public final static int FAMILY_OPERATION_NOT_PERMITTED = -2028;
    public final static int FAMILY_PARAMETEER_NOT_MATCH   = -2029;
    public final static int FAMILY_DEVICE_NOT_BELONG_HOME = -2030;
    public final static int FAMILY_DEVICE_NOT_EXIST       = -2031;
    public final static int FAMILY_TOO_MANY_MODULES_ADDED = -2032;
    public final static int FAMILY_CANNOT_DELETE_BECAUSE_SUBDEVICE = -2033;
    public final static int FAMILY_USER_NOT_EXIST = -2034;
    /**
     * The positive value 10011 is also declared in ErrorCodeAccount; a test for negative codes
     * alone misses it.
     */
    public final static int ACCOUNT_LOGIN_INVALID = 10011;

    
    
    
    


}
