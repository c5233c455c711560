// Stand-in for the GeTui push SDK's PushManager: plain no-ops.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Does nothing, whereas the SDK starts its push connection.
	 */
	public void initialize(Context context) {
	}

	public void turnOnPush(Context context) {
	}

	public void turnOffPush(Context context) {
	}

	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}

	public void setTag(Context context, Tag[] tags) {
	}
}
