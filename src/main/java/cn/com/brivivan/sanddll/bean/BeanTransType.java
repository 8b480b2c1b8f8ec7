/*
 * Two-character transaction type codes, plus getResultTransType, which maps one code to another.
 */
package cn.com.brivivan.sanddll.bean;

import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;

public class BeanTransType
{
    public static final String 初始化 = "90";
    public static final String 签到 = "91";
    public static final String 签退 = "93";
    public static final String 结算 = "92";
    public static final String 发卡 = "34";
    public static final String 消费 = "30";
    public static final String 撤销 = "40";
    public static final String 圈存 = "36";
    public static final String 余额查询 = "80";

    public static String getResultTransType(byte[] raw)
    {
        return getResultTransType(StringUtil.bytesToAscString(raw, true));
    }

    /**
     * Returns null unless raw has exactly two characters. A code starting with '9' maps to itself.
     * Any other code is read as a decimal number, incremented and written back as two digits, so
     * "30" gives "31" and "40" gives "41". A non-numeric code such as "EC" makes Integer.valueOf
     * throw NumberFormatException.
     */
    public static String getResultTransType(String raw)
    {
        if (raw == null || raw.length() != 2)
        {
            return null;
        }

        if (raw.charAt(0) == '9')
        {
            return raw;
        }

        return MathUtil.intToString(Integer.valueOf(raw) + 1, 2);
    }
}
