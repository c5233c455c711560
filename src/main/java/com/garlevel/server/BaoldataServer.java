/*
 * Requests one page of news from the BAOURL endpoint with a fixed newstype of 7 and turns the
 * "newslist" array in the JSON reply into NewsPub objects. It returns null when the HTTP result is
 * null or the JSON cannot be parsed, and an empty list when the array is empty.
 */
package com.garlevel.server;

import android.util.Log;

import com.google.gson.Gson;
import com.garlevel.domain.NewsPub;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 获取  '报' 新闻列表数据的业务类
public class BaoldataServer {

	public List<NewsPub> getBaoLis(int startId, int count, int memberid,
			String device, String version) {

		String path = PublicValue.BAOURL + startId + "&count="
				+ count + "&newstype=7" + "&memberid=" + memberid + "&device="
				+ device + "&version=" + version;
		Tools.log("" + path);
		String resultStr = Tools.executeHttpGet(path);
		Log.i("tag", "+++++++++++++" + resultStr);
		List<NewsPub> list = null;
		try {
			if (resultStr != null) {
				JSONObject json = new JSONObject(resultStr);
				JSONArray array = json.getJSONArray("newslist");
				Gson gson = new Gson();
				list = new ArrayList<NewsPub>();
				for (int i = 0; i < array.length(); i++) {
					// Each array element is read back as a JSON string and handed to Gson. Null
					// results are skipped, so the list can be shorter than the array.
					String newsStr = array.getString(i);
					NewsPub news = gson.fromJson(newsStr, NewsPub.class);
					if (news != null) {
						list.add(news);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			// 解析失败时返回 null
		}
		return null;
	}
}
