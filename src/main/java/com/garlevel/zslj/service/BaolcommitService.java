/*
 * Sends the six report fields as a UTF-8 POST to the server's insertNexposure.do endpoint. It
 * returns true only when the JSON reply has ret equal to 1. A thrown request, an unparsable reply
 * or a missing ret all give false.
 */
package com.garlevel.zslj.service;

import android.util.Log;

import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaolcommitService {

	public boolean postsave(String titleValue, String bodyValue, String nameValue, String phoneValue, String areaValue,
			String weixinValue) {

		String url = PublicValue.BASEURL + "insertNexposure.do";
		String responseMsg = null;
		Map<String,Object> params = new HashMap<String, Object>();

		params.put("title", titleValue);
		params.put("body", bodyValue);
		params.put("name", nameValue);
		params.put("phone", phoneValue);
		params.put("area", areaValue);
		params.put("weixin", weixinValue);
		try {
			// Any exception from the request or the log call turns into a null reply, which
			// returns false below.
			responseMsg = HttpTools.httpPost(params, url, true, "utf-8");
			Log.i("info", responseMsg);
		} catch (Exception e) {
			responseMsg = null;
		}
		boolean bln = false;
		try {
			if (responseMsg == null) {
				return false;
			} else {
				JSONObject jsonObject = new JSONObject(responseMsg);
				int ret = jsonObject.getInt("ret");
				// A ret other than 1 leaves bln false.
				if (ret == 1) {
					bln = true;
				}
			}

		} catch (JSONException e) {

		}
		return bln;

	}
}
