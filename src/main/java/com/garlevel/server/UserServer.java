/*
 * Account calls against PublicValue.BASEURL: password recovery by GET, and login and nickname
 * update by URL-encoded POST through post. Each method returns the response text and turns null or
 * any exception into an empty string, so callers must test for empty rather than null.
 */
package com.garlevel.server;

import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class UserServer {

	private static final String FIND_PWD = "findPwd.do";
	private static final String LOGIN = "login.do";
	private static final String UPDATE = "updateMember.do";

	public String findPwd(String loginName, String email) {
		// Only the email is URL-encoded; the login name is inserted as given.
		String result = HttpTools.httpGet(PublicValue.BASEURL + FIND_PWD + "?loginname=" + loginName + "&email="
				+ StringTools.URLEncoding(email, StringTools.UTF8), 6);
		return result == null ? "" : result;
	}

	public String login(String loginName, String password) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginname", loginName);
		params.put("password", password);
		return post(LOGIN, params);
	}

	public String updateUserInfo(int memberId, String nickname) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("memberid", memberId);
		params.put("nickname", nickname);
		return post(UPDATE, params);
	}

	private String post(String path, Map<String, Object> params) {
		try {
			String result = HttpTools.httpPost(params, PublicValue.BASEURL + path, true, "utf-8");
			return result == null ? "" : result;
		} catch (Exception e) {
			return "";
		}
	}
}
