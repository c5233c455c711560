/*
 * Builds GET or POST requests for vote endpoints under PublicValue.BASEURL and turns the responses
 * into strings or NewsVote lists. postItem and detail return the raw response body. list unpacks a
 * JSON envelope into NewsVote objects. submitString posts form fields and returns the reply's
 * "msg" text. The methods share no state.
 */
package com.garlevel.server;

import android.util.Log;

import com.google.gson.Gson;
import com.garlevel.domain.NewsVote;
import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteServer {

	
	/**
	 * Parameters are joined into the query without encoding, so a null memberid is sent as the
	 * text "null".
	 */
	public String postItem(String voteitemid,String device,Integer memberid){
		StringBuilder url=new StringBuilder(PublicValue.BASEURL+"vote.do");
		url.append("?device="+device);
		url.append("&voteitemid="+voteitemid);
		url.append("&memberid="+memberid);
	 return Tools.executeHttpGet(url.toString());
	}
	/**
	 * 
	 * @param startId 开始Id
	 * @param count 显示个数
	 * @return 投票列表，出错时返回null
	 */
	public List<NewsVote> list(int startId,int count){
		try {
			StringBuffer url=new StringBuffer(PublicValue.BASEURL);
			url.append("getVote.do");
			url.append("?startid="+startId);
			url.append("&count="+count);
			Tools.debugLog(url.toString());
			String result=HttpTools.httpGet(url.toString(), 3);
			JSONObject jsonObject=new JSONObject(result);
			List<NewsVote> list=new ArrayList<NewsVote>();
			// Any ret other than 1 gives an empty list rather than null; null is returned only
			// when the request or JSON parsing throws.
			if (jsonObject.getInt("ret")==1) {
				JSONArray jsonArray=jsonObject.getJSONArray("data");
				Gson gson=new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element is read back as a JSON string and parsed by Gson; null
					// results are skipped, so the list can be shorter than the array.
					NewsVote newsVote=gson.fromJson(jsonArray.getString(i), NewsVote.class);
					if (newsVote!=null) {
						list.add(newsVote);
					}
				}
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
/**
 * 获取投票详情
 * @param vote
 * @param memberid
 * @param device
 * @return
 */
    public String detail(int vote,int memberid,String device){
    	StringBuffer url=new StringBuffer(PublicValue.BASEURL);
    	url.append("getVoteByVoteid.do");
    	url.append("?voteid="+vote);
    	url.append("&memberid="+memberid);
    	url.append("&device="+device);
    	Tools.log(url.toString());
    	return HttpTools.httpGet(url.toString(), 3);
    }
	/**
	 * 提交抽奖信息
	 * 
	 * @param phone 电话
	 * @param memberid 会员Id
	 * @param username 姓名
	 * @param luckyid 抽奖Id
	 * @return 返回的提示信息
	 */
	public String submitString(String phone, String memberid,String username,String luckyid) {
		String url = PublicValue.BASEURL + "lucky.do";
		Map<String, Object> saveMap = new HashMap<String, Object>();
		saveMap.put("phone", phone);
		saveMap.put("memberid", memberid);
		saveMap.put("username", username);
		saveMap.put("luckyid", luckyid);
		Log.i("url", url);
		Object object = null;
		try {
			// If the post throws, object stays null and the method falls through to return an
			// empty string.
			object = HttpTools.httpPost(saveMap, url, true, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String back = "";
		if (object != null) {
			try {
				// A non-JSON body or a missing "msg" key is caught below, leaving back as "".
				JSONObject jsonObject = new JSONObject(object.toString());
				back = jsonObject.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return back;
	}
	
}
