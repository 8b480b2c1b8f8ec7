/*
 * Covers StringUtil's byte-field helpers (GBK or ASCII text, hex output, memcpy and memcmp,
 * escaped command strings) and MathUtil's fixed-width conversions between numbers and bytes or
 * text.
 */
package com.ralsarix.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.Charset;

public class StringUtilTest {

    @Test
    public void textFieldsReadUpToPaddingAndBinaryAsHex() throws Exception {
        // The six GBK characters take two bytes each and fill all 12 bytes of the field.
        byte[] field = new byte[12];
        byte[] text = "卡内余额超限".getBytes(Charset.forName("GBK"));
        System.arraycopy(text, 0, field, 0, text.length);
        assertEquals("卡内余额超限", StringUtil.bytesToAscString(field, true));
        // Trailing spaces are dropped from the ASCII text.
        assertEquals("2612", StringUtil.bytesToAscString("2612  ".getBytes()));
        // With false, each byte is shown as two upper-case hex digits, zero bytes included.
        assertEquals("0FA000", StringUtil.bytesToAscString(new byte[]{0x0F, (byte) 0xA0, 0x00}, false));
    }

    @Test
    public void copyAndCompareWorkOnTheShorterLength() {
        byte[] amount = "------------".getBytes();
        // Only the four bytes of "0001" are copied; the rest of the target keeps its dashes.
        StringUtil.memcpy(amount, "0001");
        assertEquals("0001--------", new String(amount));
        assertEquals(0, StringUtil.memcmp("91".getBytes(), "91".getBytes()));
        assertTrue(StringUtil.memcmp("90".getBytes(), "91".getBytes()) < 0);
        // Bytes compare unsigned: 0x90 (144) sorts above 0x10.
        assertTrue(StringUtil.memcmp(new byte[]{(byte) 0x90}, new byte[]{0x10}) > 0);
    }

    @Test
    public void escapedCommandTextBecomesBytes() {
        // After "\x" the remaining text is read as hex pairs, and the text before it stays as
        // literal characters, as the next line shows.
        assertArrayEquals(new byte[]{0x0F, 0x14, 0x0F, 0x0C}, StringUtil.stringToBytes("\\x0F140F0C"));
        assertArrayEquals(new byte[]{'O', 'K', 0x01}, StringUtil.stringToBytes("OK\\x01"));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, StringUtil.hexStringToBytes("90 00"));
    }

    @Test
    public void lengthFieldsKeepTheLowBytesHighFirst() {
        // 0x01020304 in 2 bytes keeps only its low bytes, 03 04, high byte first.
        assertArrayEquals(new byte[]{0x03, 0x04}, MathUtil.longToBytes(0x01020304, 2));
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0, 0x05}, MathUtil.intToBytes(5, 6));
        // With true the first byte is the low one: {1, 2} reads as 0x0201.
        assertEquals(0x0201, MathUtil.bytesToInt(new byte[]{1, 2}, true));
        // The minus sign counts toward the width of 5, so -42 becomes "-0042".
        assertEquals("-0042", MathUtil.intToString(-42, 5));
    }
}
