/*
 * Fetches categories and ads with an HTTP GET on getListCategory.do and returns the raw response
 * string from HttpTools.
 */
package com.garlevel.server;

import com.garlevel.tools.HttpTools;
import com.garlevel.tools.PublicValue;

public class MainServer {

	
	public String getNewsCategoryAndADPath(){
		String path = PublicValue.BASEURL + "getListCategory.do";
		return HttpTools.httpGet(path, 6);
	}
}
