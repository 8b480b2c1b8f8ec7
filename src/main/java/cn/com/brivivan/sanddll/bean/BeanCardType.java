/*
 * Two-character card type codes held as string constants, each as long as the two-byte 卡类型 fields.
 */
package cn.com.brivivan.sanddll.bean;

public class BeanCardType {
    public static final String 银联卡 = "01";
    public static final String 杉德卡 = "06";
    public static final String 手表杉德卡 = "RW";
    public static final String 手表公交卡 = "RS";
    public static final String 银联电子现金卡 = "EC";
}
