/*
 * Parses the text as a float and formats it through StringUtils.
 */
package com.solnotec.util;

/**
 * 文件描述：数字格式化。
 */
public final class FormatUtil {

	/**
	 * 保留两位小数，例如 "100" 显示为 "100.00"。
	 */
	public static String formatDecimal(String value) {
		return StringUtils.formatMoney(value);
	}
}
