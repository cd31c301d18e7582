/*
 * Stateless helpers that turn raw values into display text and check user input: byte counts,
 * durations, timestamps and dates, counts and money, city names, code-to-label lookups, and
 * validators for phone numbers, passwords and user names. parseDate reads only the first ten
 * characters in GMT+8, while the formatting methods use the device's default time zone.
 * formatRelativeTime falls back to formatRelativeDate once an hour has passed, and the hasText and
 * textOrEmpty overloads funnel TextViews, objects and char sequences into one String check.
 * Several methods return "" or null on empty or unparsable input, while others dereference their
 * argument directly.
 */
package com.torrano.nanyou.util;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    public static final String CHARSET_UTF8 = "utf-8";
	/** 包名变换更换的解决方案: 旧包名的类名换成新包名后加载 */
	public static Class<?> loadRenamedClass(String className)
			throws ClassNotFoundException {
		// String.valueOf turns a null name into "null", so Class.forName then throws
		// ClassNotFoundException rather than NullPointerException; every occurrence of the old
		// prefix is replaced, not only the leading one.
		String editClassName = String.valueOf(className).replace("com.ms.flowerlive",
				"com.torrano.nanyou");
		return Class.forName(editClassName);
	}

	/** The first max characters of text, one fewer where the cut would split a surrogate pair (an emoji). */
	public static String cutToLength(String text, int max) {
		// Requires 1 <= max <= text.length(), or charAt throws. Example: "ab" followed by one
		// emoji is four chars; max 3 lands on the high surrogate, so the result is "ab".
		return text.substring(0, Character.isHighSurrogate(text.charAt(max - 1)) ? max - 1 : max);
	}

	/** Whether a web view's current page is on the same host as the given address (the page it was opened with, or the app's server). */
	public static boolean isSameHost(String currentUrl, String entryUrl) {
		// Hosts are compared as exact strings, so ports and paths are ignored, and two URLs
		// without a host both give null and count as equal.
		return currentUrl != null && entryUrl != null
				&& TextUtils.equals(Uri.parse(currentUrl).getHost(), Uri.parse(entryUrl).getHost());
	}


	public static int getBankIconRes(String bankId){
		int bankRes=0;
		// Switching on a String throws NullPointerException for a null id; unknown ids return 0,
		// which names no drawable.
		switch (bankId) {
			case "105"://建设银行
				bankRes = R.drawable.ic_jianshe;
				break;
			case "308"://招商银行
				bankRes = R.drawable.ic_zhaoshang;
				break;
			case "301"://交通银行
				bankRes = R.drawable.ic_jiaotong;
				break;
			case "302"://中信银行
				bankRes = R.drawable.ic_zhongxin;
				break;
			case "102"://工商银行
				bankRes = R.drawable.ic_gongshang;
				break;
		}
		return bankRes;
	}

	public static String getBankName(String bankId){
		String bankName = "";
		// Uses the same five ids as getBankIconRes; any other id yields "".
		switch (bankId) {
			case "105"://建设银行
				bankName = "建设银行";
				break;
			case "308"://招商银行
				bankName = "招商银行";
				break;
			case "301"://交通银行
				bankName = "交通银行";
				break;
			case "302"://中信银行
				bankName = "中信银行";
				break;
			case "102"://工商银行
				bankName = "工商银行";
				break;
		}
		return bankName;
	}

	public static int getSharePlatformCode(SHARE_MEDIA media) {
		int code = 0;
		// A null media throws NullPointerException from the enum switch; platforms other than QQ,
		// WEIXIN and SINA map to 0.
		switch (media) {
			case QQ:
				code = 1;
				break;
			case WEIXIN:
				code = 2;
				break;
			case SINA:
				code = 3;
				break;
		}
		return code;
	}
	/**
	 * 获取分享平台的的name
	 *
	 * @param media
	 * @return
	 */
	public static String getSharePlatformName(SHARE_MEDIA media) {
		String platname = "";
		// Platforms outside these three map to "".
		switch (media) {
			case WEIXIN:
				platname = "weixin";
				break;
			case QQ:
				platname = "qq";
				break;
			case SINA:
				platname = "weibo";
				break;
		}
		return platname;
	}

	/** Blank string is "" OR " " OR "null" */
	public static boolean isBlank(String s) {
		// Both checks run on the trimmed text, so "  NULL " also counts as blank.
		return s == null || "".equalsIgnoreCase(s.trim()) ||
				"null".equalsIgnoreCase(s.trim());
	}

	/**
	 * 逗号分隔的字符串转列表
	 */
	public static ArrayList<String> splitToList(String brStr) {
		if (TextUtils.isEmpty(brStr)) {
			return new ArrayList<>();
		}
		// split drops trailing empty pieces but keeps inner ones, e.g. "a,,b," gives [a, "", b];
		// copying into a new ArrayList makes the result resizable, unlike the Arrays.asList view.
		String[] arr = brStr.split(",");
		return new ArrayList<>(Arrays.asList(arr));
	}

	/**
	 * 逗号分隔的字符串转集合
	 */
	public static Set<String> splitToSet(String brStr) {
		// Unlike splitToList, empty input returns null here, so callers must null-check;
		// duplicates collapse, e.g. "a,b,a" gives {a, b}.
		if (TextUtils.isEmpty(brStr)) {
			return null;
		}
		String[] arr = brStr.split(",");
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < arr.length; i++) {
			set.add(arr[i]);
		}
		return set;
	}

	public static boolean isNotBlank(String s) {
		return !FormatUtils.isBlank(s);
	}

	public static boolean isMobileNumber(String number) {
		if (FormatUtils.isBlank(number)) {
			return false;
		}
		// Only plain spaces are removed, so dashes or a +86 prefix make the match fail. Example:
		// "139 1234 5678" becomes "13912345678", which is 1, then 3, then nine digits, and
		// matches.
		number = removeSpaces(number);
		Pattern regex = Pattern.compile("^[1][3-9][0-9]{9}$");
		Matcher matcher = regex.matcher(number);
		return matcher.matches();
	}

	public static String removeSpaces(String number) {
		return number.replaceAll(" ", "");
	}

	// 密码为6-16位字母或数字
	public static boolean isPwdValid(String pwd) {
		// Length 6 to 16 counted in chars, ASCII letters and digits only.
		return pwd != null && pwd.matches("^[a-zA-Z0-9]{6,16}$");
	}

	public static boolean isContentUri(String url) {
		return url != null && url.startsWith("content://");
	}

	// Base url for Retrofit: trimmed, ending in "/" unless noSlash.
	public static String formatUrl(String url, boolean noSlash) {
		// A null url throws here. All trailing slashes are stripped before one is added back, e.g.
		// " a/b// " becomes "a/b/", or "a/b" with noSlash.
		url = url.trim();
		while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
		return noSlash ? url : url + "/";
	}

	// 验证用户名的合法性:
//    - 6到18位
//    - 仅数字、字母
	public static boolean isValidUsername(String username) {
		String regex = "^[a-zA-Z0-9]{6,18}$";


		// A null username throws NullPointerException; the allowed length is 6 to 18.
		return username.matches(regex);
	}

	/**
	 * 验证密码
	 *
	 * @param password
	 * @return
	 */

	public static boolean validatePassword(Context context, String password,
										   String password2) {
		// 6-8 位的数字或字母
		String regex = "^[a-zA-Z0-9]{6,8}$";
		// password must be non-null, while a null password2 simply fails the equality check. The
		// format check runs first, so at most one toast appears per call; the length range here is
		// 6 to 8, narrower than in isPwdValid.
		Boolean match = password.matches(regex);

		if (!match) {
			Toast.makeText(context, "请输入长度6-8位数字或字母做为密码",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!password.equals(password2)) {
			Toast.makeText(context, "两次密码不一致",
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	public static String textOrEmpty(TextView textView) {
		if (textView == null || textView.getText() == null) {
			return "";
		} else {
			return nullToEmpty(textView.getText().toString());
		}
	}

	/** 获取对象的.toString 默认空字符串 */
	public static String textOrEmpty(Object obj) {
		// Overloads are picked at compile time by static type: a String argument binds to the
		// CharSequence version, and any other non-TextView object to this one.
		return obj == null ? "" : nullToEmpty(String.valueOf(obj));
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/** 获取对象的.toString 默认空字符串 */
	public static String textOrEmpty(CharSequence charSequence) {
		return charSequence == null ? ""
				: nullToEmpty(charSequence.toString());
	}

	public static boolean hasText(TextView textView, boolean isTrim) {
		// Each hasText overload reduces its argument to a non-null String via textOrEmpty and then
		// calls the String version, so a null argument always gives false.
		return hasText(textOrEmpty(textView), isTrim);
	}

	public static boolean hasText(Object obj, boolean isTrim) {
		return hasText(textOrEmpty(obj), isTrim);
	}

	public static boolean hasText(CharSequence charSequence, boolean isTrim) {
		return hasText(textOrEmpty(charSequence), isTrim);
	}

	/**
	 * With isTrim, whitespace-only text counts as empty; without it, " " has text.
	 */
	public static boolean hasText(String s, boolean isTrim) {
		if (s == null) {
			return false;
		} else {
			if (isTrim) {
				s = s.trim();
			}
			return s.length() > 0;
		}
	}

	/** 判断是否包含Emoji图形 */
	public static boolean containsEmoji(String src) {
		// Java's regex engine reads each surrogate pair as one code point, so the first two
		// classes are ranges of supplementary symbols and the third is a BMP symbol block; find
		// returns true on the first hit anywhere, and a null src throws.
		String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
		return Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE)
				.matcher(src).find();
	}

	/**
	 * 判断所有字符串是否相等（忽略大小写）
	 * 
	 * @param ss
	 * @return
	 */
	public static boolean allEqualIgnoreCase(String... ss) {
		// Zero arguments return true; any blank entry, including the text "null", returns false;
		// otherwise each string is compared with the one before it, ignoring case.
		String lastStr = null;
		for (String str : ss) {
			if (isBlank(str)) {
				return false;
			}
			if (lastStr != null && !str.equalsIgnoreCase(lastStr)) {
				return false;
			}
			lastStr = str;
		}
		return true;
	}

	/**
	 * 给字符串 begin 到 end 之间的文字设置前景色
	 *
	 * @param txt   文字
	 * @param color 颜色
	 * @param begin 起始位置
	 * @param end   结束位置
	 */
	public static CharSequence applyColorSpan(String txt, int color,
											  int begin, int end) {
		// 如果 txt 为空，则直接返回
		if (TextUtils.isEmpty(txt)) {
			return "";
		}
		// 验证 begin 且置 0
		if (begin < 0) {
			begin = 0;
		}
		if (end > txt.length()) {
			end = txt.length();
		}

		// begin is only clamped at 0 and end only at the length; begin is not checked against end
		// or the length, so callers must pass begin <= end within the text.
		SpannableString ss = new SpannableString(txt);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
		ss.setSpan(colorSpan, begin, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * 从资源中获取Html
	 *
	 * @param resId
	 * @return
	 */
	public static Spanned htmlFromResource(int resId) {
		// The text is wrapped as bold and underlined inside a link with an empty href, so it looks
		// like a link; a space is added after it inside the bold tags.
		return Html.fromHtml(

				"<a href=\"\">" + "<u><b>"
						+ MsApplication.getContext()
						.getString(resId)
						+ " </b></u>" + "</a>");
	}

	public static String formatFileSize(long size) {
		return formatFileSize(size, false);
	}

	/**
	 * 文件大小格式化
	 *
	 * @param size   Byte
	 * @param append 如果是1M，1.0M
	 * @return
	 */
	public static String formatFileSize(long size, boolean append) {
		// 浮点计算
		DecimalFormat df = new DecimalFormat("#.00");
		DecimalFormat df2 = new DecimalFormat("#.0");
		if (size < 1024) { // < 1K
			return String.valueOf(size + "B");
		} else if (size < 10240) { // 1K ~ 10K
			// Integer division truncates before the float division, so decimals are cut, not
			// rounded: 1536 gives 153600 / 1024 = 150, then 150 / 100f = 1.5, so "1.5KB".
			return String.valueOf(size * 100 / 1024 / (float) 100) + "KB";
		} else if (size < 102400) { // 10K ~ 100K
			return String.valueOf(size * 10 / 1024 / (float) 10) + "KB";
		} else if (size < 1048576) { // 100k ~ 1M
			return String.valueOf(size / 1024) + "KB";
		} else if (size < 10485760) { // 1M ~ 10M
			// With append, "#.00" always prints two decimals, so 1048576 gives "1.00MB"; without
			// it Float.toString gives "1.0MB".
			return append
					? df.format(size * 100 / 1024 / 1024 / (float) 100)
					+ "MB"
					: String.valueOf(size * 100 / 1024 / 1024 / (float) 100) + "MB";
		} else if (size < 104857600) { // 10M ~ 100M;
			return append
					? df2.format(size * 10 / 1024 / 1024 / (float) 10)
					+ "MB"
					: String.valueOf(size * 10 / 1024 / 1024 / (float) 10) + "MB";
		} else if (size < 1073741824) { // 100M ~ 1G;
			// Whole megabytes, truncated, e.g. 157286400 gives "150MB".
			return String.valueOf(size / 1024 / 1024) + "MB";
		} else { // 大于1G
			// From 1 GB upward the unit stays GB, with two truncated decimals.
			return String.valueOf(size * 100 / 1024 / 1024 / 1024 / (float) 100) + "GB";
		}
	}

	/**
	 * 格式化自动取消的时间
	 *
	 * @param autoCancelMinutes
	 * @return
	 */
	public static String formatAutoCancelTime(int autoCancelMinutes) {
		// The argument is divided by 60 before being compared with 60, so it is read as seconds:
		// 5400 gives 90 minutes and then "1小时30分钟后订单自动取消", while 1800 gives "30分钟后订单自动取消".
		int min = autoCancelMinutes / 60;
		if (min < 60) {
			return min + "分钟后订单自动取消";
		} else {
			int hours = min / 60;
			return hours + "小时" + min % 60 + "分钟后订单自动取消";
		}
	}

	/**
	 * 保留两位小数
	 *
	 * @param price
	 * @return
	 */
	public static String formatTwoDecimals(double price) {
		// DecimalFormat rounds HALF_EVEN by default and always shows two decimals, e.g. 3.456
		// gives "3.46" and 5 gives "5.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(price);
	}

	/**
	 * 格式化为"xxx万"的格式
	 * @param count
	 * @return
	 */
	public static String formatWan(double count) {
		// 123456 becomes 12.3456 and then "12.35万"; below 10000 there is no unit, but still two
		// decimals.
		return count < 10000 ? formatTwoDecimals(count) : formatTwoDecimals(count / 10000.0) + "万";
	}

	/**
	 * 得到格式化后的时间 分钟:秒
	 *
	 * @param duration 毫秒
	 * @return
	 */
	public static String formatDuration(long duration) {
		String durationFormatStr = "";
		// Milliseconds are truncated to whole seconds, and minutes are never folded into hours:
		// 125000 gives "02:05", 6000000 gives "100:00".
		long presentDuration = duration / 1000;
		long min = presentDuration / 60;
		if (min < 1) {
			long sec = presentDuration % 60;
			String secStr = sec < 10 ? "0" + sec : sec + "";
			durationFormatStr = "00" + ":" + secStr;
		} else {
			String minStr = min < 10 ? "0" + min : min + "";
			long sec = presentDuration % 60;
			String secStr = sec < 10 ? "0" + sec : sec + "";
			durationFormatStr = minStr + ":" + secStr;
		}

		return durationFormatStr;
	}

	/**
	 * 得到格式化后的时间 分钟:秒
	 *
	 * @param durationTime 秒 int类型
	 * @return
	 */
	public static String formatDuration(int durationTime) {
		String durationFormatStr = "";
		// Same layout, but from whole seconds, e.g. 65 gives "01:05".
		long min = durationTime / 60;
		if (min < 1) {
			int sec = durationTime % 60;
			String secStr = sec < 10 ? "0" + sec : sec + "";
			durationFormatStr = "00" + ":" + secStr;
		} else {
			String minStr = min < 10 ? "0" + min : min + "";
			int sec = durationTime % 60;
			String secStr = sec < 10 ? "0" + sec : sec + "";
			durationFormatStr = minStr + ":" + secStr;
		}

		return durationFormatStr;
	}

	/**
	 * 存储格式化
	 *
	 * @return
	 */
	public static String formatStorageSize(double bytes) {
		// Below 1 MB the unit is K even for a few bytes, so 512 gives "0.50K", and 1572864 gives M
		// = 1.5, so "1.50M"; Double.toString hands BigDecimal the shortest decimal form, so
		// rounding acts on that text.
		double K = bytes / 1024;
		double M = K / 1024;
		if (M < 1) {
			return new BigDecimal(Double.toString(K)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "K";
		}
		double G = M / 1024;
		if (G < 1) {
			return new BigDecimal(Double.toString(M)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "M";
		}
		double T = G / 1024;
		if (T < 1) {
			return new BigDecimal(Double.toString(G)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "G";
		}
		return new BigDecimal(T).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
	}

	public static Date parseDate(String date) {
		// Only the first ten characters are parsed, so any time part after the date is ignored;
		// shorter or empty input gives null.
		if (!TextUtils.isEmpty(date) && date.length() >= 10) {
			return parseDate("yyyy-MM-dd", date.substring(0, 10));
		}
		return null;
	}

	public static Date parseDate(String dateFormat, String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		// The date is read in GMT+8; a parse failure prints the stack trace and returns null.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		Date d = null;
		try {
			d = formatter.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	public static String formatTimestamp(String time, String dateFormat) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String timeStr = "";
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Date date;
		try {
			// time must be epoch milliseconds as a decimal string, and non-numeric text is caught,
			// giving ""; formatting uses the device's default zone.
			date = new Date(Long.parseLong(time));
			timeStr = formatter.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStr;
	}

	/**
	 * 重新格式化日期为某种格式
	 *
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public static String reformatDate(String date, String dateFormat) {
		// For inputs of at least ten characters only the date part is read, as yyyy-MM-dd; shorter
		// strings keep the longer pattern, and any parse failure, including null input, gives "".
		String oldDateFormat = "yyyy-MM-dd HH:mm:ss.s";
		if (!TextUtils.isEmpty(date) && date.length() >= 10) {
			oldDateFormat = "yyyy-MM-dd";
			date = date.substring(0, 10);
		}

		SimpleDateFormat formatter = new SimpleDateFormat(oldDateFormat);
		SimpleDateFormat newFormatter = new SimpleDateFormat(dateFormat);
		Date d = null;
		try {
			d = formatter.parse(date);
			date = newFormatter.format(d);
		} catch (Exception e) {
			e.printStackTrace();
			date = "";
		}
		return date;
	}

	/**
	 * 通过出生日期计算年龄
	 *
	 * @param birthday
	 * @return
	 */
	public static int getAge(String birthday) {
		// Goes through parseDate, so null, short or unparsable birthdays give age 0.
		Date bd = parseDate(birthday);
		return getAge(bd);
	}

	public static int getAge(Date bd) {
		int age = 0;
		Calendar now = Calendar.getInstance();// 当前时间
		if (bd == null || now.getTime().before(bd)) {
			return age;// 出生时间大于当前时间,年龄为0岁
		}
		int yearNow = now.get(Calendar.YEAR);
		int monthNow = now.get(Calendar.MONTH);
		int dayNow = now.get(Calendar.DAY_OF_MONTH);
		now.setTime(bd);
		int yearBirth = now.get(Calendar.YEAR);
		int monthBirth = now.get(Calendar.MONTH);
		int dayBirth = now.get(Calendar.DAY_OF_MONTH);
		// The year gap is reduced by one while this year's birthday is still ahead: birth month 5
		// day 20 with today month 5 day 19 gives the gap minus 1; both months come from Calendar,
		// so both are zero-based.
		age = yearNow - yearBirth;
		if (monthNow > monthBirth) {
			return age;// 当前月大于出生月,今年已过生日
		} else if (monthNow == monthBirth) {
			if (dayNow >= dayBirth) {
				return age;// 今天已到或已过生日
			} else {
				return age - 1;
			}
		} else {
			return age - 1;// 当前月小于出生月
		}
	}

	public static StringBuilder formatCountdown(Long endTime) {
		long now = System.currentTimeMillis();
		// A null endTime throws on unboxing; a past end time returns null, not "".
		long remainTime = endTime - now;
		if (remainTime < 0)
			return null;

		long remainSeconds = remainTime / 1000;

		// hour holds whole minutes and min the leftover seconds, matching the labels appended
		// below: 125 s gives "2分钟5秒", and 45 s gives "45秒".
		int hour = (int) (remainSeconds / 60);
		int min = (int) (remainSeconds % 60);

		StringBuilder timeString = new StringBuilder();

		if (hour > 0) {
			timeString.append(hour + "分钟");
		}
		timeString.append(min + "秒");

		return timeString;
	}

	public static String formatDateTime(Long time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// A null time throws on unboxing inside the try, so it is caught and "" is returned.
			Date date = new Date(time);
			// SimpleDateFormat日期格式化类
			return sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String formatNow(String format) {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * 获取系统当前的时分
	 *
	 * @return
	 */
	public static String getCurrentTime() {
		// 格式化当前的时间戳
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat(
				"HH:mm");
		return sdf.format(date);// 获取当前的时:分
	}

	public static String identity(String idcard, boolean registered) {
		return idcard;
	}

	/**
	 * 手机号隐藏中间四位
	 *
	 * @param phoneNum
	 * @return
	 */
	public static String maskPhoneNumber(String phoneNum) {
		// The pattern is not anchored, so the first 11-digit run has its middle four masked, e.g.
		// "13912345678" gives "139****5678"; text with no such run is returned unchanged, and null
		// throws.
		return phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	/**
	 * List中的 item用逗号分隔，中间没有空格 返回 item,item,item
	 *
	 * @param images
	 * @return
	 */
	public static String joinWithComma(List<String> images) {
		StringBuilder sb = new StringBuilder();
		boolean isFirst = true;
		// An empty list gives ""; a null element is appended as "null".
		for (String s : images) {
			if (isFirst) {
				sb.append(s);
				isFirst = false;
			} else {
				sb.append("," + s);
			}
		}
		return sb.toString();
	}

	/**
	 * 根据time日期返回今天的"HH:mm","昨天","前天"或日期
	 * 
	 * @param time
	 * @return
	 */
	public static String formatMonthDay(long time) {
		return formatRelativeDate(time, "MM-dd");
	}

	/**
	 * 根据time日期返回今天的"HH:mm","昨天","前天"或日期
	 * 
	 * @param time
	 * @param dateFormat 日期格式化
	 * @return
	 */
	public static String formatRelativeDate(long time, String dateFormat) {
		long todayStartTime = System.currentTimeMillis();
		Date today = new Date(todayStartTime);
		// Local hours, minutes and seconds are subtracted but not milliseconds, so the day
		// boundary sits up to one second after local midnight.
		todayStartTime = todayStartTime - ((((today.getHours() * 60) * 60) + (today.getMinutes() * 60) + today.getSeconds()) * 1000);

		// Any time from that boundary on, including future times, is shown as HH:mm.
		if (time >= todayStartTime) {
			return (new SimpleDateFormat("HH:mm")).format(time);
		}
		// 86400000 is one day in milliseconds: the previous day gives 昨天, the one before gives 前天,
		// and anything older uses dateFormat.
		if (time >= (todayStartTime - 86400000)) {
			return "昨天";
		}
		if (time >= (todayStartTime - 86400000 - 86400000)) {
			return "前天";
		}
		return (new SimpleDateFormat(dateFormat)).format(new Date(time));
	}

	/**
	 * 根据time时间返回"刚刚","5分钟前"等，超过一小时按日期显示
	 * 
	 * @param time
	 * @return
	 */
	public static String formatRelativeTime(long time) {
		return formatRelativeTime(time, "MM-dd");
	}

	/**
	 * 根据time时间返回"刚刚","5分钟前"等，超过一小时按日期显示
	 * 
	 * @param time
	 * @param dateFormat 日期格式化
	 * @return
	 */
	public static String formatRelativeTime(long time, String dateFormat) {
		// Whole seconds since time; a future time gives a negative difference and so "刚刚". Each
		// band reports its lower bound, so 400 s falls in 300 to 599 and gives "5分钟前"; from 3600 s
		// on, the date-based form is used.
		long timeDiff = (System.currentTimeMillis() - time) / 1000;
		if (timeDiff < 60) {
			return "刚刚";
		}
		if (timeDiff < 60 * 5 && timeDiff >= 60 * 1) {
			return "1分钟前";
		}
		if (timeDiff < 60 * 10 && timeDiff >= 60 * 5) {
			return "5分钟前";
		}
		if (timeDiff < 60 * 30 && timeDiff >= 60 * 10) {
			return "10分钟前";
		}
		if (timeDiff < 60 * 60 && timeDiff >= 60 * 30) {
			return "半个小时前";
		}
		return formatRelativeDate(time, dateFormat);
	}

	/**
	 * 当达到1000时，显示"1.0k"
	 * 
	 * @param num
	 * @return
	 */
	public static String formatCount(int num) {
		if (num < 1000) {
			return String.valueOf(num);
		}
		// One decimal with HALF_EVEN rounding: 1530 gives "1.5k", and 12345 gives "12.3k"; the
		// unit never grows beyond k.
		return new DecimalFormat("0.0").format((new Double(num)) / 1000.0) + "k";
	}

	/**
	 * 当达到1000时，显示"1.0千"，达到10000时显示"1.0万"
	 *
	 * @param num
	 * @return
	 */
	public static String formatCountWithUnit(int num) {
		if (num < 1000) {
			return String.valueOf(num);
		}
		if (num < 10000) {
			// 2500 gives "2.5千"; 123456 becomes 12.3456 and then "12.3万".
			return new DecimalFormat("0.0").format((new Double(num)) / 1000.0) + "千";
		}
		return new DecimalFormat("0.0").format((new Double(num)) / 10000.0) + "万";
	}

	/**
	 * 补全市后缀
	 *
	 * @param city
	 * @return
	 */
	public static String normalizeCity(String city) {
		String trimedCity = city.trim();
		// Special names are compared with the untrimmed input and returned as is, so padding
		// around them skips this match.
		String[] specialCity = { "全国", "港澳台", "海外", "香港", "澳门","香港特别行政区", "澳门特别行政区", "台湾", "台北" ,"香港特別行政區", "澳門", "澳門特別行政區","台灣", "台北" ,"全省"};
		for (String s : specialCity) {
			if (s.equals(city)) {
				return city;
			}
		}
		if (trimedCity.length() > 0) {
			// 自动加上后缀 "市"
			String last = trimedCity.substring(trimedCity.length() - 1, trimedCity.length());

			// Names longer than two chars that end in an administrative suffix are returned
			// untrimmed, so "广东省" is kept; two-char names get 市 even with such a suffix, so "杭州"
			// gives "杭州市". A null city throws at trim.
			if (trimedCity.length() > 2
					&& (last.equals("州") || last.equals("盟") || last.equals("区") || last.equals("县")
					|| last.equals("国") || last.equals("省"))) {
				return city;
			}
			return trimedCity + "市";
		}
		return "";
	}

	// 是否包含url
	public static boolean containsUrl(String content) {
		if (TextUtils.isEmpty(content)) {
			return false;
		}
		// Matches "http" anywhere and case-sensitively, so "https" counts and "HTTP" does not.
		if (content.contains("http")) {
			return true;
		}
		return false;
	}

	// 获取婚姻情况字符串
	public static String getMaritalStatus(int type) {
		String ret = "";
		// Codes outside 1 to 6 give ""; the lookups below work the same way, each over its own
		// range.
		switch (type) {
			case 1:
				ret = "保密";
				break;
			case 2:
				ret = "单身";
				break;
			case 3:
				ret = "恋爱中";
				break;
			case 4:
				ret = "已婚";
				break;
			case 5:
				ret = "离异";
				break;
			case 6:
				ret = "同性";
				break;
		}
		return ret;
	}

	// 获取星座字符串
	public static String getZodiacSign(int type) {
		String ret = "";
		switch (type) {
			case 1:
				ret = "白羊座";
				break;
			case 2:
				ret = "金牛座";
				break;
			case 3:
				ret = "双子座";
				break;
			case 4:
				ret = "巨蟹座";
				break;
			case 5:
				ret = "狮子座";
				break;
			case 6:
				ret = "处女座";
				break;
			case 7:
				ret = "天秤座";
				break;
			case 8:
				ret = "天蝎座";
				break;
			case 9:
				ret = "射手座";
				break;
			case 10:
				ret = "摩羯座";
				break;
			case 11:
				ret = "水瓶座";
				break;
			case 12:
				ret = "双鱼座";
				break;
		}
		return ret;

	}

	// 获取罩杯字符串
	public static String getCupSize(int type) {
		String ret = "";
		switch (type) {
			case 1:
				ret = "A杯";
				break;
			case 2:
				ret = "B杯";
				break;
			case 3:
				ret = "C杯";
				break;
			case 4:
				ret = "D杯";
				break;
			case 5:
				ret = "E杯";
				break;
			case 6:
				ret = "F杯";
				break;
		}
		return ret;

	}

	// 获取血型字符串
	public static String getBloodType(int type) {
		String ret = "";
		switch (type) {
			case 1:
				ret = "A型";
				break;
			case 2:
				ret = "B型";
				break;
			case 3:
				ret = "O型";
				break;
			case 4:
				ret = "AB型";
				break;
			case 5:
				ret = "其他";
				break;
		}
		return ret;

	}

}
