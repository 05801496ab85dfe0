/*
 * For example, "90000" gives 1, since a day is 86400 seconds.
 */
package com.solnotec.util;

/**
 * 文件描述：时间换算。
 */
public final class DayUtils {

	/**
	 * 秒数换算成整天数，不足一天的部分舍去。
	 */
	public static int secondsToDays(String seconds) {
		return Integer.parseInt(seconds) / (24 * 60 * 60);
	}
}
