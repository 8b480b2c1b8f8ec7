/*
 * Pins the outputs of the money and time helpers in this package and of the same-named classes in
 * com.brivivan.sandlife.util. setUp switches the default time zone to Asia/Shanghai and tearDown
 * puts the saved one back, because the time helpers use the default zone and the expected strings
 * hold only there.
 */
package com.brivivan.sandlife.activity.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/**
 * The money and time helpers of both util packages on made-up values.
 */
public class MoneyTimeUtilTest {

    /**
     * The zone in force before the test, restored afterwards so other tests are unaffected.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void fenBalancesBecomeYuan() {
        // Fen divided by 100 with two decimals: "12345" gives 123.45; the sign is kept and "+5"
        // gives 0.05; empty or non-numeric input gives "".
        assertEquals("123.45", MoneyUtil.getMoney("12345"));
        assertEquals("-12.00", MoneyUtil.getMoney("-1200"));
        assertEquals("0.05", MoneyUtil.getMoney("+5"));
        assertEquals("", MoneyUtil.getMoney(""));
        assertEquals("", MoneyUtil.getMoney("n/a"));
        // The int overload keeps the minus sign: -5 fen is -0.05.
        assertEquals("-0.05", MoneyUtil.changeF2Y(-5));
        assertEquals("123.45", com.brivivan.sandlife.util.MoneyUtil.changeF2Y(12345));
        assertEquals("8.80", MyMoneyUtil.getMoney("880"));
    }

    @Test
    public void yuanAmountsShowTwoDecimals() {
        // Prefixes ¥ and pads to two decimals; null counts as zero, and MyMoneyUtil accepts a
        // value that already has the sign.
        assertEquals("\u00a519.00", MoneyUtil.getCurrency("19"));
        assertEquals("\u00a50.00", MoneyUtil.getCurrency(null));
        assertEquals("\u00a58.80", MyMoneyUtil.getCurrency("\u00a58.8"));
        assertEquals("3.50", MoneyUtil.getDecimalFormat("3.5"));
        // "2.005" rounds up to 2.01 at the third decimal.
        assertEquals("2.01", MoneyUtil.getDecimalFormat("2.005"));
        // Trailing zeros are dropped: "50.00" gives "50".
        assertEquals("50", MoneyUtil.getDecimalFormat2("50.00"));
        assertEquals("123.40", com.brivivan.sandlife.util.MoneyUtil.transfer("123.4"));
        // Scientific notation is read: 1.0E-4 is 0.0001, which shows as 0.00.
        assertEquals("0.00", com.brivivan.sandlife.util.MoneyUtil.transfer("1.0E-4"));
        assertEquals("", com.brivivan.sandlife.util.MoneyUtil.transfer(""));
        // Yuan to fen: 12.3 gives 1230.
        assertEquals("1230", StringUtil.getAmt("12.3"));
    }

    @Test
    public void transferFeeAndTotals() {
        // The rate "0.6" is shown as 0.60%.
        assertEquals("0.60%", MoneyUtil.getMultiply1("0.6", "1"));
        // 200 at 0.6 percent is a fee of 1.20, which leaves 198.80.
        assertEquals("1.20", MoneyUtil.getMultiply("200", "0.6", "1"));
        assertEquals("198.80", MoneyUtil.getMinus("200", MoneyUtil.getMultiply("200", "0.6", "1")));
        // Adds and prefixes ¥; a null addend counts as zero.
        assertEquals("\u00a515.50", MoneyUtil.getSum("10", "5.5"));
        assertEquals("\u00a510.00", MoneyUtil.getSum("10", null));
    }

    @Test
    public void backendDatesAndTimesAsShown() {
        // Compact backend strings get separators: mode 2 gives date and time, mode 1 only the
        // date; an unparsable string comes back unchanged.
        assertEquals("2020-01-02", TimeUtil.getData("20200102"));
        assertEquals("08:05:09", TimeUtil.getTime("080509"));
        assertEquals("2021-03-04 05:06:07", TimeUtil.getDateConversion(2, "20210304050607"));
        assertEquals("2025-12-31", com.brivivan.sandlife.util.TimeUtil.getDateConversion(1, "20251231"));
        assertEquals("bad", TimeUtil.getDateConversion(1, "bad"));
        // 1577808000 s is 2020-01-01 00:00 in Shanghai; milliseconds are read as well.
        assertEquals("2020.01.01", TimeUtil.getLongToTime_Y_M_D1(1577808000L));
        // Milliseconds as a long and seconds as a string give the same minute.
        assertEquals("2020-01-01 00:00", TimeUtil.getLongTime(1577808000000L, "yyyy-MM-dd HH:mm"));
        assertEquals("2020-01-01 00:00", TimeUtil.getLongTime("1577808000", "yyyy-MM-dd HH:mm"));
        // Mode 3 keeps only the date part.
        assertEquals("2020-01-01", TimeUtil.getDateConvert("2020-01-01 12:00:00", 3));
        // Parses back to the same instant, in milliseconds.
        assertEquals(1577808000000L, TimeUtil.time2TimeStamp("20200101000000", "yyyyMMddHHmmss"));
        assertEquals("2020-01-01 00:00:00", com.brivivan.sandlife.util.TimeUtil.getLongToTime(1577808000L));
    }

    @Test
    public void countDownAndDateRanges() {
        // 3725 s is 1 h 2 min 5 s; with no whole hour the hour part is left out, as for 59 s.
        assertEquals("1小时02分05秒", TimeUtil.countDownTimeLast(3725));
        assertEquals("0分59秒", TimeUtil.countDownTimeLast(59));
        // Steps back from the date: 0 keeps it, 1 a week (0301 to 0223 in leap 2020), 2 a month
        // (0331 to 0229, the end of February), 3 three months (0301 to 1201 of the year before).
        assertEquals("20200301", com.brivivan.sandlife.util.TimeUtil.getEndTime(0, "20200301"));
        assertEquals("20200223", com.brivivan.sandlife.util.TimeUtil.getEndTime(1, "20200301"));
        assertEquals("20200229", com.brivivan.sandlife.util.TimeUtil.getEndTime(2, "20200331"));
        assertEquals("20191201", com.brivivan.sandlife.util.TimeUtil.getEndTime(3, "20200301"));
    }
}
