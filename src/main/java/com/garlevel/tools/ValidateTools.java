package com.garlevel.tools;

public class ValidateTools {

	public static boolean phoneValidate(String phone) {
		return phone.matches("^1[3-9]\\d{9}$");
	}
}
