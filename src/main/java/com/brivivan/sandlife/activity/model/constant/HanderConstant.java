/*
 * Holds integer codes in success and error pairs for four requests; in every pair the error code
 * is the success code plus 110, as in 24090 and 24200, and all eight values differ.
 */
package com.brivivan.sandlife.activity.model.constant;

/**
 * 说明：常量池
 */
public class HanderConstant
{
    public static final int UPLOADMOBILE = 24090;
    public static final int UPLOADMOBILE_ERROR = 24200;//请求失败或者没有数据


    public static final int QRCODE = 24640;
    public static final int QRCODE_ERROR = 24750;

    public static final int QRCODE_CHECK = 27500;
    public static final int QRCODE_CHECK_ERROR = 27610;

    public static final int QRCODE_QS_ORDER = 27830;
    public static final int QRCODE_QS_ORDER_ERROR = 27940;

}
