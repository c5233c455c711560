/*
 * Integer codes for the kinds of news item, numbered 0 to 6 in order. A separate app-update code
 * of -1 sits outside that range, so it cannot clash with any news kind.
 */
package com.garlevel.domain;

public class NewsType {
	/**
	 * 文字
	 */
	public static final int NEWSTYPE_WORD = 0;
	/**
	 * 图片
	 */
	public static final int NEWSTYPE_PIC = 1;
	/**
	 * 视频
	 */
	public static final int NEWSTYPE_VIDEO = 2;
	/**
	 * 图文广告
	 */
	public static final int NEWSTYPE_AD = 3;
	/**
	 * 专题
	 */
	public static final int NEWSTYPE_FOCUSE = 4;
	/**
	 * 直播
	 */
	public static final int NEWSTYPE_RADIO = 5;
	/**
	 * 语音
	 */
	public static final int NEWSTYPE_VOICE = 6;
	/**
	 * APP升级
	 */
	public static final int APP_UPDATE = -1;
}
