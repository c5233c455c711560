package com.garlevel.tools;

import java.net.URLEncoder;

public class StringTools {

	public static final String UTF8 = "UTF-8";

	public static String URLEncoding(String s, String charset) {
		if (s == null) {
			return "";
		}
		try {
			return URLEncoder.encode(s, charset);
		} catch (Exception e) {
			return s;
		}
	}
}
