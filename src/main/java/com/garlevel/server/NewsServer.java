/*
 * Client for the news endpoints under PublicValue.BASEURL. Each public method builds a GET query
 * string. List calls go through list, which fetches via get and passes the text to parseList,
 * where Gson turns one JSON array into objects. Detail calls return the raw response text, which
 * is null when the request fails. parseList is also used by NewsCommentServer.
 */
package com.garlevel.server;

import com.google.gson.Gson;
import com.garlevel.domain.Live;
import com.garlevel.domain.NewsPub;
import com.garlevel.domain.Recommend;
import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.StringTools;
import com.garlevel.tools.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsServer {

	private static final String NEWS_LIST = "getNewsList.do";
	private static final String NEWS_DETAIL = "getNewsDetail.do";
	private static final String LATE_READ = "getLateReadPaper.do";
	private static final String LIVE_LIST = "getLiveNewsList.do";
	private static final String SUBJECT_LIST = "getSubjectNewsList.do";
	private static final String SEARCH = "searchNews.do";
	private static final String RECOMMEND_LIST = "getRecommendList.do";

	public List<NewsPub> getNewsList(int cid, int count, int startid, int memberid, String device, String version) {
		// Query values are concatenated as given, so device and version must already be URL-safe.
		return list(NEWS_LIST + "?startid=" + startid + "&count=" + count + "&cid=" + cid + "&memberid=" + memberid
				+ "&device=" + device + "&version=" + version, "newslist", NewsPub.class);
	}

	public String getNewsDetail(int newsId, int memberid, String device, String version) {
		return get(NEWS_DETAIL + "?newsid=" + newsId + "&memberid=" + memberid + "&device=" + device + "&version=" + version);
	}

	public String getLateReadPaper(int memberid, String device) {
		return get(LATE_READ + "?memberid=" + memberid + "&device=" + device);
	}

	public List<Live> getNewLivenewsList(int page, int count) {
		return list(LIVE_LIST + "?page=" + page + "&count=" + count, "data", Live.class);
	}

	public String getLiveDetail(int liveid) {
		// Bypasses get: the live id is appended straight to PublicValue.CHATURL, and the URL is
		// not logged.
		return HttpTools.httpGet(PublicValue.CHATURL + liveid, 6);
	}

	public List<NewsPub> getSubjectNewsList(int newsId, int count, int startid) {
		return list(SUBJECT_LIST + "?newsid=" + newsId + "&startid=" + startid + "&count=" + count, "newslist", NewsPub.class);
	}

	public List<NewsPub> searchNews(String keyValue, int count, int startid) {
		return list(SEARCH + "?keyvalue=" + StringTools.URLEncoding(keyValue, StringTools.UTF8) + "&startid=" + startid
				+ "&count=" + count, "newslist", NewsPub.class);
	}

	public List<Recommend> getRecommendList() {
		return list(RECOMMEND_LIST, "data", Recommend.class);
	}

	private String get(String path) {
		String url = PublicValue.BASEURL + path;
		Tools.log(url);
		// Uses six-second connect and read timeouts. A failed request or a non-200 status gives
		// null.
		return HttpTools.httpGet(url, 6);
	}

	private <T> List<T> list(String path, String key, Class<T> clazz) {
		return parseList(get(path), key, clazz);
	}

	/**
	 * Returns null, not an empty list, when the result is null, is not a JSON object or lacks the
	 * key. Items that Gson maps to null are skipped. For example, {"data":[{...},{...}]} with key
	 * data gives two items.
	 */
	static <T> List<T> parseList(String result, String key, Class<T> clazz) {
		try {
			JSONArray array = new JSONObject(result).getJSONArray(key);
			Gson gson = new Gson();
			List<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// Each element is taken as its own JSON text and parsed separately.
				T item = gson.fromJson(array.getString(i), clazz);
				if (item != null) {
					list.add(item);
				}
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
