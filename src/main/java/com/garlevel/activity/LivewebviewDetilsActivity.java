/*
 * Lets a "webviewurl" extra override "url" before the inherited web view screen starts.
 */
package com.garlevel.activity;

import android.os.Bundle;

public class LivewebviewDetilsActivity extends RecommendwebviewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("webviewurl");
		if (url != null && url.length() > 0) {
			// Only a non-empty "webviewurl" replaces "url". This runs before super.onCreate, so
			// anything that reads the intent's "url" extra afterwards sees the new value.
			getIntent().putExtra("url", url);
		}
		super.onCreate(savedInstanceState);
	}
}
