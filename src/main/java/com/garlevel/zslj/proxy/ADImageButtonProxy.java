package com.garlevel.zslj.proxy;

/**
 * 广告下面的按钮的点击事件
 *
 */
public interface ADImageButtonProxy {
	
	/**
	 * 点击事件
	 */
	void onImageButtonClick();
}
