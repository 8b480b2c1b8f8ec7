/*
 * Defines the type strings given to PayTypePo, one public static constant per payment method.
 * PayMethodPo.getPayList uses every one of them except TYPE_SANDKA_PAY.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

/**
 * The fields are static but not final, so any code can reassign one, and every entry built
 * afterwards gets the new string.
 */
public class PayType {
    /**
     * 久彰宝支付
     */
    public static String TYPE_SAND_PAY = "sandpay";


    /**
     * 福利呗分期
     */
    public static String TYPE_STAGE_PAY = "stagepay";


    /**
     * 微信小程序支付
     */
    public static String TYPE_WXMINI_PAY = "wxminipay";


    /**
     * 福利宝
     */
    public static String TYPE_SANDBAO_PAY = "sandbaopay";


    /**
     * 数字人民币
     */
    public static String TYPE_RMB = "rmb";


    /**
     * 支付宝
     */
    public static String TYPE_ALI_PAY = "alipay";

    /**
     * 微信
     */
    public static String TYPE_WXAPP_PAY = "wxapppay";

    /**
     * 云闪付
     */
    public static String TYPE_UNION_PAY = "unionpay";

    /**
     * 银联支付
     */
    public static String TYPE_BANKAPP_PAY = "bankapppay";


    /**
     * 福利卡支付
     */
    public static String TYPE_SANDKA_PAY = "sandkapay";
}
