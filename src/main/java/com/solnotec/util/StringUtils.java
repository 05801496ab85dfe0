/*
 * Adds a phone number check, two-decimal money formatting and tracking URL builders; several of
 * its methods only forward to another.
 */
package com.solnotec.util;

import java.util.Locale;

/**
 * 文件描述：字符串辅助类。isEmpty、isBlank、isNotEmpty 来自 commons-lang。
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * 手机号：11位，以1开头，第二位为3到9。
	 */
	public static boolean isMobileNumber(String mobile) {
		// matches needs the whole string to fit, so spaces or a country prefix make it false.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * 金额保留两位小数，例如 12.5 显示为 "12.50"。
	 */
	public static String formatPrice(float price) {
		// Locale.CHINA keeps '.' as the decimal separator whatever the device locale.
		return String.format(Locale.CHINA, "%.2f", price);
	}

	public static String formatMoney(float money) {
		return formatPrice(money);
	}

	public static String formatMoney(String money) {
		// A null or non-numeric string throws from parseFloat.
		return formatPrice(Float.parseFloat(money));
	}

	public static String formatAmount(String amount) {
		return formatMoney(amount);
	}

	/**
	 * 快递100的物流查询页面，供WebView打开。
	 */
	public static String buildExpressUrl(String type, String num) {
		return "http://m.kuaidi100.com/index_all.html?type=" + type
				+ "&postid=" + num + "#result";
	}

	public static String buildExpressInfo(String type, String num) {
		return buildExpressUrl(type, num);
	}

	/**
	 * 快递100的物流查询接口，返回JSON：status、state、data[{context,time}]、message。
	 */
	public static String buildLogisticsQueryUrl(String num, String type) {
		// Takes the number first and then the type, the reverse of buildExpressUrl.
		return "http://m.kuaidi100.com/query?type=" + type + "&postid=" + num;
	}
}
