/*
 * Converts between the byte encodings used for band settings and their Java forms: decimal to BCD
 * and back, seven weekday flags to a bitmask byte and back, and flags to a Chinese label.
 * formatRepeatWeek(byte) goes through getRepeatByte2Bool, so every weekday helper uses the same
 * order, with index 0 and bit 0 for Monday up to index 6 and bit 6 for Sunday.
 */
package com.caltevan.bsbandlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class AttrUtil {

    // int转BCD
    public static byte Int2BCD(int value){
        // The decimal digits are reread as hexadecimal, which puts each digit in its own nibble:
        // 25 becomes 0x25.
        return (byte)(Integer.parseInt(Integer.toString(value), 16) & 0xFF);
    }

    // 布尔转换为字节，字节代表一个周一到周日，每一个位代表一天，该天存在为1，不存在为0
    public static byte getRepeatBool2Byte(boolean[] arrBool){
        // These are the bit weights for Monday through Sunday by index, so flags true at indices 0
        // and 2 give 1+4=5.
        int[] week = new int[]{1, 2, 4, 8, 16, 32, 64};
        byte repeat = 0x0;
        int num = arrBool.length;
        for(int i=0; i<num; i++){
            if(arrBool[i]){
                repeat += (byte)(week[i] & 0xFF);
            }
        }
        return repeat;
    }

    // 格式化周期--格式: "一.二.三"，输入byte
    public static String formatRepeatWeek(byte repeat){
        return formatRepeatWeek(getRepeatByte2Bool(repeat));
    }

    // 格式化周期--格式: "一.二.三"，输入boolean[]
    public static String formatRepeatWeek(boolean[] week){
        if(week == null || week.length != 7){
            return "";
        }
        // The special cases are tested in order: no day gives "", all seven give 每天, only
        // Monday–Friday gives 工作日, and only Saturday–Sunday gives 周末.
        boolean isNoRepeat = (!week[0] && !week[1] && !week[2]
                && !week[3] && !week[4] && !week[5] && !week[6]);
        if(isNoRepeat){
            return "";
        }
        boolean isEveryday = (week[0] && week[1] && week[2]
                && week[3] && week[4] && week[5] && week[6]);
        if(isEveryday){
            return "每天";
        }
        boolean isWorkWeek = (week[0] && week[1] && week[2]
                && week[3] && week[4] && !week[5] && !week[6]);
        if(isWorkWeek){
            return "工作日";
        }
        boolean isWeekEnd = (!week[0] && !week[1] && !week[2]
                && !week[3] && !week[4] && week[5] && week[6]);
        if(isWeekEnd){
            return "周末";
        }
        // The days are joined with dots in Monday-first order, so byte 0x15 (bits 0, 2 and 4)
        // gives 一.三.五.
        StringBuffer buffer = new StringBuffer();
        for(int i=0; i<7; i++){
            if(week[i]){
                if(buffer.length()!=0){
                    buffer.append(".");
                }
                switch (i){
                    case 0:
                        buffer.append("一");
                        break;
                    case 1:
                        buffer.append("二");
                        break;
                    case 2:
                        buffer.append("三");
                        break;
                    case 3:
                        buffer.append("四");
                        break;
                    case 4:
                        buffer.append("五");
                        break;
                    case 5:
                        buffer.append("六");
                        break;
                    case 6:
                        buffer.append("日");
                        break;
                }
            }
        }
        return buffer.toString();
    }

    // 判断是否全是数字
    public static boolean isAllNumber(String string){
        if(TextUtils.isEmpty(string)) return false;
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(string).matches();
    }

    // BCD转int
    public static int BCD2Int(byte bcd){
        // The high nibble is the tens digit and the low nibble is the units, so 0x25 gives
        // 2*10+5=25, and the 0x0F mask drops the sign bits from the shift.
        int decimal = (bcd >> 4) & 0x0F;
        int unit = bcd & 0x0F;
        return decimal*10+unit;
    }

    // 字节转换为布尔，字节代表一个周一到周日，每一个位代表一天，该天存在为1，不存在为0
    public static boolean[] getRepeatByte2Bool(byte repeat){
        // Bit 7 is never read, so only the lower seven bits affect the result.
        return new boolean[]{//低位为周一，高位为周日，每一位代表一天，该天存在为1，不存在为0
                ((repeat>>0) & 0x01)==1,
                ((repeat>>1) & 0x01)==1,
                ((repeat>>2) & 0x01)==1,
                ((repeat>>3) & 0x01)==1,
                ((repeat>>4) & 0x01)==1,
                ((repeat>>5) & 0x01)==1,
                ((repeat>>6) & 0x01)==1,
        };
    }
}
