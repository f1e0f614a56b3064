package com.player.util;

public class StringUtil {

	/**
	 * 判断字符串不为空
	 * 
	 * @param value
	 * @return true 不为空情况; false 其它情况;
	 */
	public static boolean noEmpty(String value) {
		// A whitespace-only string such as " " counts as not empty.
		if (value != null && !"".equals(value)) {
			return true;
		}
		return false;
	}
}
