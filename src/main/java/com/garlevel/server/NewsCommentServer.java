/*
 * Posts comments and fetches paged comment lists against PublicValue.BASEURL. A post succeeds only
 * when the JSON reply's ret equals 1. Listing reuses NewsServer.parseList on the data array, so it
 * returns null on any failure.
 */
package com.garlevel.server;

import com.garlevel.domain.Comment;
import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewsCommentServer {

	private static final String POST_COMMENT = "insertComment.do";
	private static final String COMMENT_LIST = "getCommentList.do";

	public boolean postComment(String txt, Integer newsId, Integer memberid, String uid, Integer replyId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("content", txt);
		params.put("newsid", newsId);
		params.put("memberid", memberid);
		params.put("uid", uid);
		// HttpTools.httpPost skips null values, so a null replyId is simply absent from the form.
		params.put("replyid", replyId);
		try {
			// Any exception yields false, such as a failed request or a reply without ret.
			return new JSONObject(HttpTools.httpPost(params, PublicValue.BASEURL + POST_COMMENT, true, "utf-8")).getInt("ret") == 1;
		} catch (Exception e) {
			return false;
		}
	}

	public List<Comment> getCommentList(int newsId, int page, int count) {
		String url = PublicValue.BASEURL + COMMENT_LIST + "?newsid=" + newsId + "&page=" + page + "&count=" + count;
		return NewsServer.parseList(HttpTools.httpGet(url, 6), "data", Comment.class);
	}
}
