package com.brivivan.sandlife.activity.util;

import java.util.regex.Pattern;

/**
 * Input checks of the forms. Each returns false for null.
 */
public class RegexPattern {

    private static boolean matches(String regex, String input) {
        // Pattern.matches checks the whole input, not a part of it.
        return input != null && Pattern.matches(regex, input);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String input) {
        return matches("^1\\d{10}$", input);
    }

    /**
     * A local part of word characters, ".", "+" or "-"; the domain needs at least one dot.
     */
    public static boolean isEmail(String input) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", input);
    }

    /** A user name (a letter first, then 3 to 19 letters, digits or "_") or a mobile number. */
    public static boolean isLoginName(String input) {
        return isPhone(input) || matches("^[A-Za-z][A-Za-z0-9_]{3,19}$", input);
    }

    /** 6 to 20 characters with at least one letter and one digit. */
    public static boolean isUserPwd(String input) {
        // \x21-\x7e is printable ASCII without the space, so spaces and Chinese characters fail.
        return matches("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$", input);
    }

    /** Digits only, at least one. */
    public static boolean isNumber(String input) {
        return matches("^\\d+$", input);
    }

    /** An amount while it is typed: digits, then at most two decimals, e.g. "12", "12." or "12.5". */
    public static boolean isMoney(String input) {
        // "12." passes so that typing can go on; "." and ".5" fail.
        return matches("^\\d+(\\.\\d{0,2})?$", input);
    }

    /** A Chinese name (2 to 15 characters, "·" allowed) or a latin one. */
    public static boolean isName(String input) {
        return matches("^[\\u4e00-\\u9fa5·]{2,15}$", input) || matches("^[A-Za-z][A-Za-z .]{1,29}$", input);
    }

    /**
     * An 18-character mainland ID number whose last character is its ISO 7064 check digit, or an
     * old 15-digit one.
     */
    public static boolean isIdCardNo(String input) {
        // 15 digits pass without a check digit.
        if (matches("^\\d{15}$", input)) {
            return true;
        }
        if (!matches("^\\d{17}[\\dXx]$", input)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The first 17 characters are digits here, as the check above ensures.
            sum += (input.charAt(i) - '0') * weights[i];
        }
        // The remainder indexes the check table, e.g. a remainder of 2 requires "X" or "x".
        return Character.toUpperCase(input.charAt(17)) == checks.charAt(sum % 11);
    }

    /** A Hong Kong, Macao or Taiwan travel permit number, e.g. "H1234567801". */
    public static boolean isHKMacaoOrTW(String input) {
        // Bare 8- or 10-digit numbers pass too.
        return matches("^[HMhm]\\d{8,10}$", input) || matches("^\\d{8}$", input) || matches("^\\d{10}$", input);
    }

    /** A passport number: a letter or two, then 7 or 8 digits, e.g. "E12345678". */
    public static boolean isPASSPORT(String input) {
        return matches("^[A-Za-z]{1,2}\\d{7,8}$", input);
    }

    /**
     * A scheme, then at least two non-blank characters; the first cannot be "/", "$", ".", "?" or
     * "#".
     */
    public static boolean isUrl(String input) {
        return matches("^(https?|ftp)://[^\\s/$.?#].[^\\s]*$", input);
    }
}
