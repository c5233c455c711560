/*
 * Date helpers over two fixed patterns: day only, or day with minutes. Each call builds a new
 * SimpleDateFormat. stringToDate returns null when parsing fails, and dataToCalendar keeps the
 * current time for a null date.
 */
package com.garlevel.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public enum DatePattern {
		ONLY_DAY("yyyy-MM-dd"), ONLY_MINUTE("yyyy-MM-dd HH:mm");

		private final String pattern;

		DatePattern(String pattern) {
			this.pattern = pattern;
		}
	}

	public static String getNowDate(DatePattern p) {
		return new SimpleDateFormat(p.pattern).format(new Date());
	}

	public static Date stringToDate(String s, DatePattern p) {
		try {
			return new SimpleDateFormat(p.pattern).parse(s);
		} catch (Exception e) {
			return null;
		}
	}

	public static Calendar dataToCalendar(Date d) {
		Calendar c = Calendar.getInstance();
		if (d != null) {
			c.setTime(d);
		}
		return c;
	}
}
