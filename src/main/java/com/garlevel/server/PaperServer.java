/*
 * Fetches a paper's pages for a date, and a single article by id, as raw JSON text. Both use GET
 * with six-second timeouts, and a failed request or non-200 status gives null.
 */
package com.garlevel.server;

import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;

public class PaperServer {

	private static final String PAGES = "getPages.do";
	private static final String ARTICLE = "getPaperArticle.do";

	public String getPagesJson(String paperName, String date) {
		return HttpTools.httpGet(PublicValue.BASEURL + PAGES + "?papername=" + paperName + "&date=" + date, 6);
	}

	public String getArticleJson(String paperName, int aid) {
		return HttpTools.httpGet(PublicValue.BASEURL + ARTICLE + "?papername=" + paperName + "&aid=" + aid, 6);
	}
}
