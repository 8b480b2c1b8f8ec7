package com.brivivan.sandlife.activity.util;

import java.math.BigDecimal;

/**
 * <p>标题: 精确计算小数的工具类</p>
 * <p>描述: 提供运算、比较、四舍五入的简单方法</p>
 */

public class BigDecimalUtil {

    /**
     * 提供精确的加法运算
     *
     * @param v1 加数一
     * @param v2 加数二
     * @param dscale 保留的小数位数
     * @return 两个算术加数的加法和
     */
    public static String add(String v1, String v2, int dscale) {
        // A scale of 0 is accepted; only a negative scale throws.
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        String result = "0.00";
        // A null or non-numeric operand is swallowed and the default "0.00" is returned.
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // HALF_UP rounds ties away from zero: 1.005 at scale 2 gives "1.01".
            result = b1.add(b2).setScale(dscale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 提供精确的减法运算
     *
     * @param v1 被减数
     * @param v2 减数
     * @param dscale 保留的小数位数
     * @return 两个算术减数的两个减数的差
     */
    public static String sub(String v1, String v2, int dscale) {
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        // Unlike the other operations, a failed subtraction returns an empty string.
        String result = "";
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            result = b1.subtract(b2).setScale(dscale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 提供精确的乘法运算
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @param dscale 保留的小数位数
     * @return 两个算术乘数的的两个乘数的乘积
     */
    public static String mul(String v1, String v2, int dscale) {
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        String result = "0.00";
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            result = b1.multiply(b2).setScale(dscale, BigDecimal.ROUND_HALF_UP).toString();

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 提供相对精确的除法运算，当发生除不尽的情况时,
     * 由dscale参数指定精度,以后的数字四舍五入。
     *
     * @param v1 被除数
     * @param v2 除数
     * @param dscale 保留的小数位数
     * @return 两个算术除数和被除数的除法商
     */
    public static String div(String v1, String v2, int dscale) {
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        String result = "0.00";
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // Division by zero is caught and gives "0.00"; the scale bounds non-terminating
            // quotients such as 1/3 to "0.33" at scale 2.
            result = b1.divide(b2, dscale, BigDecimal.ROUND_HALF_UP).toString();

        } catch (Exception e) {
        }
        return result;

    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v 需要四舍五入的数字
     * @param decimal 保留的小数位数
     * @return 算术数字四舍五入后的运算结果
     */
    public static double round(double v, int decimal) {
        if (decimal < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        double result = 0.0;
        try {
            // Going through Double.toString keeps 2.675 as "2.675" so it rounds to 2.68, whereas
            // the exact binary value of the double would round to 2.67.
            BigDecimal b = new BigDecimal(Double.toString(v));
            BigDecimal one = new BigDecimal("1");
            // Dividing by one at the requested scale acts as the rounding step.
            result = b.divide(one, decimal, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v 需要四舍五入的数字
     * @param dscale 保留的小数位数
     * @return 算术数字四舍五入后的运算结果
     */
    public static String round(String v, int dscale) {
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        String result = "0.00";
        try {
            BigDecimal b = new BigDecimal(v);
            result = b.setScale(dscale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 提供精确的两个小数取余处理。
     *
     * @param v1 运算左边数字
     * @param v2 运算右边数字
     * @param dscale 保留的小数位数
     * @return 算术数字两个小数取余处理
     */
    public static String remainder(String v1, String v2, int dscale) {
        if (dscale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        String result = "0.00";
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // The remainder takes the sign of v1: remainder("-7", "3", 0) gives "-1".
            result = b1.remainder(b2).setScale(dscale, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * 提供精确的两个小数比较大小。
     *
     * @param v1 运算左边数字
     * @param v2 运算右边数字
     * @return v1 > v2 时为 true，否则（含无法解析）为 false
     */
    public static boolean compare(String v1, String v2) {
        boolean result = false;
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            int c = b1.compareTo(b2);
            // Equal values return false; only a strictly larger v1 gives true.
            if (c > 0) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;

    }

}
