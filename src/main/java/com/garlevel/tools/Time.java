package com.garlevel.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Time {

	public static String strToDate(String s) {
		if (s == null) {
			return "";
		}
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			if (s.matches("\\d+")) {
				return out.format(new Date(Long.parseLong(s)));
			}
			return out.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s));
		} catch (Exception e) {
			return s;
		}
	}
}
