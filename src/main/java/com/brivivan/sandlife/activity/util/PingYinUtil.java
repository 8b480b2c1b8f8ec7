/*
 * Converts Chinese text to pinyin with pinyin4j. The two getPingYin methods give lowercase
 * readings without tones and write ü as v, while converterToFirstSpell keeps only the uppercase
 * initial of each character. The shared format and a pattern for the first character are built
 * once by init and kept in static fields, and the getPingYin methods call init before anything
 * else.
 */
package com.brivivan.sandlife.activity.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PingYinUtil {

    private static HanyuPinyinOutputFormat format = null; // 输出格式
    private static Pattern pattern = null; // 正则表达式
    private static Matcher matcher; // 正则表达式匹配

    /**
     * A null format marks the not-yet-built state, so format and pattern are created on the first
     * call only.
     */
    private static void init() {
        if (null == format) {
            format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            pattern = Pattern.compile("^[\u4e00-\u9fa5A-Za-z_]+$");
        }
    }

    /**
     * 获取拼音
     */
    public static String getPingYin(String text) {
        init();
        // Only the first character is tested, against Chinese ideographs, Latin letters and
        // underscore, and before any trim, so a leading space also returns "". The text must be
        // non-null and non-empty, because substring(0, 1) throws on an empty string.
        matcher = pattern.matcher(text.substring(0, 1));
        if (!matcher.find()) {
            return "";
        }
        char[] input = text.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    // Each ideograph takes its first reading only, and other characters are copied
                    // unchanged; e.g. "中a" gives "zhonga".
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += readings[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format error, the text converted so far is returned.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 获取拼音、每个汉字的拼音后追加下划线
     */
    public static String getPingYin_(String text) {
        init();
        matcher = pattern.matcher(text.substring(0, 1));
        if (!matcher.find()) {
            // Unlike getPingYin, a first character that does not match returns the input unchanged
            // instead of "".
            return text;
        }
        char[] input = text.trim().toCharArray();
        String output = "";
        try {
            for (char curchar : input) {
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] readings = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    // An underscore follows each ideograph's reading only; e.g. "中a" gives
                    // "zhong_a".
                    output += readings[0] + "_";
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Replaces each character above 128 with the first letter of its first uppercase reading and
     * keeps all other characters; e.g. "中国abc" gives "ZGabc". On a format error that character is
     * dropped from the result.
     */
    public static String converterToFirstSpell(String chines) {
        String pinyinName = "";
        char[] nameChar = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < nameChar.length; i++) {
            // Anything above 128 is looked up as a Chinese character; a non-Chinese char there
            // gives a null array and is kept as it is.
            if (nameChar[i] > 128) {
                try {
                    String[] spell = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
                    pinyinName += (spell != null && spell.length > 0) ? spell[0].charAt(0) : nameChar[i];
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pinyinName += nameChar[i];
            }
        }
        return pinyinName;
    }
}
