/*
 * Turns phone call broadcasts into the app's own playback broadcasts. An outgoing call sends the
 * stop action. Any other intent checks the call state at delivery time: idle sends start, while
 * ringing or off-hook sends stop.
 */
package com.garlevel.zslj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.garlevel.tools.Tools;

/**
 * 	这个是手机打电话的接受广播接口
 *
 */
public class PhoneRecevier extends BroadcastReceiver {
	
	public static final String ZSLJ_START_PLAYING="sjdb_start_playing"; 
	public static final String ZSLJ_STOP_PALYING="sjdb_stop_playing";

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent data = new Intent();
		if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
			//去电
			data.setAction(ZSLJ_STOP_PALYING);//停止播放
		} else {
			Tools.debugLog("来电话了");
			// Because the state is read when the broadcast arrives, a hang-up seen here is IDLE
			// and resumes playback.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (tm.getCallState()) {
			case TelephonyManager.CALL_STATE_IDLE:
				//来电--空闲
				data.setAction(ZSLJ_START_PLAYING);//继续播放
				break;
				default://来电--响铃或摘机
					data.setAction(ZSLJ_STOP_PALYING);//停止播放
				break;
			}
		}
		context.sendBroadcast(data);
	}

}
