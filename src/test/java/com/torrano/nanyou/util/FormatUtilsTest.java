package com.torrano.nanyou.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The rules that login, registration, profiles, wallets and lists apply through FormatUtils. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void phoneNumbersAreElevenDigitsFrom13To19() {
        assertTrue(FormatUtils.isMobileNumber("13812345678"));
        assertTrue(FormatUtils.isMobileNumber("198 1234 5678"));
        assertFalse(FormatUtils.isMobileNumber("12812345678"));
        assertFalse(FormatUtils.isMobileNumber("1381234567"));
        assertFalse(FormatUtils.isMobileNumber("138-1234-5678"));
        assertFalse(FormatUtils.isMobileNumber(" null "));
        assertFalse(FormatUtils.isMobileNumber(null));
        assertEquals("138****5678", FormatUtils.maskPhoneNumber("13812345678"));
    }

    @Test
    public void passwordsAreSixToEighteenLettersOrDigits() {
        assertTrue(FormatUtils.isValidUsername("abc123"));
        assertTrue(FormatUtils.isValidUsername("abcdefghij12345678"));
        assertFalse(FormatUtils.isValidUsername("abc12"));
        assertFalse(FormatUtils.isValidUsername("abcdefghij123456789"));
        assertFalse(FormatUtils.isValidUsername("abc 123"));
        assertFalse(FormatUtils.isValidUsername("密码abc123"));
    }

    @Test
    public void amountsAndCountsTakeTheirUnits() {
        assertEquals("0.50", FormatUtils.formatTwoDecimals(0.5));
        assertEquals("9999.00", FormatUtils.formatWan(9999));
        assertEquals("12.35万", FormatUtils.formatWan(123456));
        assertEquals("999", FormatUtils.formatCount(999));
        assertEquals("1.2k", FormatUtils.formatCount(1234));
        assertEquals("1.0千", FormatUtils.formatCountWithUnit(1000));
        assertEquals("1.2万", FormatUtils.formatCountWithUnit(12345));
    }

    @Test
    public void durationsShowMinutesAndSeconds() {
        assertEquals("00:05", FormatUtils.formatDuration(5999L));
        assertEquals("62:05", FormatUtils.formatDuration(3725000L));
        assertEquals("00:09", FormatUtils.formatDuration(9));
        assertEquals("02:05", FormatUtils.formatDuration(125));
    }

    @Test
    public void agesCountOnlyBirthdaysAlreadyReached() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -20);
        c.add(Calendar.DAY_OF_MONTH, -10);
        assertEquals(20, FormatUtils.getAge(day.format(c.getTime()) + " 08:00:00"));
        c.add(Calendar.DAY_OF_MONTH, 20);
        assertEquals(19, FormatUtils.getAge(day.format(c.getTime())));
        c.add(Calendar.YEAR, 40);
        assertEquals(0, FormatUtils.getAge(day.format(c.getTime())));
        assertEquals(0, FormatUtils.getAge("unknown"));
    }

    @Test
    public void recentTimesAreSaidInWordsAndOlderOnesByDate() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", FormatUtils.formatRelativeTime(now - 10_000));
        assertEquals("1分钟前", FormatUtils.formatRelativeTime(now - 120_000));
        assertEquals("5分钟前", FormatUtils.formatRelativeTime(now - 400_000));
        assertEquals("10分钟前", FormatUtils.formatRelativeTime(now - 900_000));
        assertEquals("半个小时前", FormatUtils.formatRelativeTime(now - 2_000_000));
        long fiveDaysAgo = now - 5 * 86_400_000L;
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(fiveDaysAgo)), FormatUtils.formatRelativeTime(fiveDaysAgo));
    }

    @Test
    public void citiesGetTheCitySuffixUnlessTheyAreRegions() {
        assertEquals("杭州市", FormatUtils.normalizeCity(" 杭州 "));
        assertEquals("甘孜州", FormatUtils.normalizeCity("甘孜州"));
        assertEquals("香港", FormatUtils.normalizeCity("香港"));
        assertEquals("", FormatUtils.normalizeCity(" "));
    }
}
