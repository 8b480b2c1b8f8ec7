/*
 * Plain JUnit checks, without Robolectric, of RegexPattern's form rules and StringUtil's masking;
 * each assertion pins one accepted or rejected input.
 */
package com.brivivan.sandlife.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input checks of the login, checkout, ticket and transfer forms.
 */
public class InputRulesTest {

    @Test
    public void idCardNumberNeedsItsCheckDigit() {
        // Eighteen digits pass with an upper or lower x at the end, a different last digit fails,
        // the fifteen-digit form passes and sixteen digits fail.
        assertTrue(RegexPattern.isIdCardNo("11010519491231002X"));
        assertTrue(RegexPattern.isIdCardNo("11010519491231002x"));
        assertFalse(RegexPattern.isIdCardNo("110105194912310021"));
        assertTrue(RegexPattern.isIdCardNo("110105491231002"));
        assertFalse(RegexPattern.isIdCardNo("1101051949123100"));
        // Keeps the first 6 and last 4 characters and puts the mask between them.
        assertEquals("110105********002X", StringUtil.hidePart("11010519491231002X", 6, 4, "********"));
    }

    @Test
    public void amountsAreAcceptedWhileTyped() {
        assertTrue(RegexPattern.isMoney("12"));
        // "12." passes so a half-typed amount is not refused; three decimals or a leading dot
        // fail.
        assertTrue(RegexPattern.isMoney("12."));
        assertTrue(RegexPattern.isMoney("12.34"));
        assertFalse(RegexPattern.isMoney("12.345"));
        assertFalse(RegexPattern.isMoney(".5"));
        assertFalse(RegexPattern.isMoney("1a"));
    }

    @Test
    public void loginNamesPhonesAndPasswords() {
        assertTrue(RegexPattern.isPhone("13800000000"));
        assertFalse(RegexPattern.isPhone("1380000000"));
        assertTrue(RegexPattern.isLoginName("alice_01"));
        assertTrue(RegexPattern.isLoginName("13800000000"));
        // A name starting with a digit fails, yet an eleven-digit phone number passes.
        assertFalse(RegexPattern.isLoginName("01alice"));
        assertTrue(RegexPattern.isEmail("a.b@example.com"));
        assertTrue(RegexPattern.isUserPwd("abc123"));
        // Digits alone fail, as do five characters even when mixed.
        assertFalse(RegexPattern.isUserPwd("123456"));
        assertFalse(RegexPattern.isUserPwd("abc12"));
        // Null gives false rather than an exception.
        assertFalse(RegexPattern.isPhone(null));
    }
}
