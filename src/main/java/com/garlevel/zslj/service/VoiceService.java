/*
 * Plays one audio source at a time, driven by broadcasts. onCreate registers a receiver and
 * creates the MediaPlayer. A "com.garlevel.hljrb.jb" broadcast carries path, title, newsId, tag,
 * isStop and time extras that choose whether to load a new source, toggle play and pause, or seek,
 * and "sjdb_stop_playing" pauses. After the first command with a non-empty path, a one-thread
 * scheduler runs EchoServer every second. While audio plays, EchoServer broadcasts the duration
 * and position and refreshes a notification that links to the news item. onDestroy unregisters the
 * receiver, stops the scheduler and releases the player.
 */
package com.garlevel.zslj.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VoiceService extends Service {

	private MyReceiver receiver = null;
	MediaPlayer player = null;
	/**
	 * path holds the source now loaded; an incoming path equal to it toggles playback instead of
	 * reloading.
	 */
	String path = null, title = null;
	int newsID;
	/**
	 * Seek target in milliseconds from the latest command, defaulting to 0; it is only used when
	 * tag is true.
	 */
	int time = 0;
	NotificationManager mNotificationManager = null;
	Notification mNotification = null;
	/**
	 * Created lazily by the first valid command and stopped with shutdownNow in onDestroy.
	 */
	ScheduledExecutorService service = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.garlevel.hljrb.jb");
		filter.addAction("sjdb_stop_playing");
		receiver = new MyReceiver();
		registerReceiver(receiver, filter);
		player = new MediaPlayer();
		mNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
	}

	public void onDestroy() {
		// 反注册广播
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if (service != null)
			service.shutdownNow();
		// The player is released here, so nothing may touch it after destruction.
		player.release();
	}

	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();
			if ("com.garlevel.hljrb.jb".equals(actionName)) {
				MusicCtrl(intent);
			} else if ("sjdb_stop_playing".equals(actionName)) {
				// Pausing keeps the position, so a later command with the same path resumes from
				// there.
				if (player != null && player.isPlaying())
					player.pause();
			}
		}

		public void MusicCtrl(Intent intent) {
			String _path = intent.getStringExtra("path");
			String _title = intent.getStringExtra("title");
			int _newsID = intent.getIntExtra("newsId", 0);

			boolean tag = intent.getBooleanExtra("tag", false);
			boolean isStop = intent.getBooleanExtra("isStop", false);
			// Stored before the path is checked, so even a rejected command overwrites time.
			time = intent.getIntExtra("time", 0);
			Log.i("info", "=======================" + time);

			// An empty path only shows a toast ("audio path not found"), and it does not start the
			// progress scheduler.
			if (_path.length() == 0) {
				Toast.makeText(VoiceService.this.getApplicationContext(),
						"未获取到音频路径", Toast.LENGTH_SHORT).show();
			} else {
				Uri uri = Uri.parse(_path);

				// tag false loads or toggles playback, while tag true only seeks within the
				// current source.
				if (!tag) {
					if (!_path.equals(path)) {
						try {
							// Fields are updated before loading, so the notification shows the new
							// title and newsId.
							path = _path;
							title = _title;
							newsID = _newsID;
							// stop then reset returns the player to idle, which setDataSource
							// needs.
							player.stop();
							player.reset();
							player.setDataSource(
									VoiceService.this.getApplicationContext(),
									uri);
							player.prepare();
							player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

								@Override
								public void onPrepared(MediaPlayer mp) {
									// 播放
									player.start();
									PublicValue.PATH = path;
									PublicValue.ISPLAYING = true;
								}

							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// With the same path, isStop false only starts a paused player, while
						// isStop true flips between pause and play and shows a toast for each.
						if (!isStop) {
							if (!player.isPlaying())
								player.start();
						} else {
							if (player.isPlaying()) {
								Toast.makeText(
										VoiceService.this
												.getApplicationContext(),
										"暂停播放音频", Toast.LENGTH_SHORT).show();
								player.pause();
							} else {
								Toast.makeText(
										VoiceService.this
												.getApplicationContext(),
										"开始播放音频", Toast.LENGTH_SHORT).show();
								player.start();
							}
						}
					}
				} else {
					// Example: time 30000 seeks to 30 s; start is called only if already playing,
					// so a paused player stays paused.
					player.seekTo(time);
					if (player.isPlaying())
						player.start();
				}
				// The null check keeps a single scheduler: it starts at once and then waits 1000
				// ms after each run.
				if (service == null) {
					service = Executors.newScheduledThreadPool(1);
					service.scheduleWithFixedDelay(new EchoServer(), 0, 1000,
							TimeUnit.MILLISECONDS);
				}
			}
			
			// Both listeners are re-attached on every command, including commands with an empty
			// path.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clears the flag that onPrepared sets, so other screens see playback as
					// finished.
					PublicValue.ISPLAYING=false;
				}
			});
			player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer mp) {
				}
			});

		}
	}

	private void showNotification(String time) {
		// The Notification is built once and reused; ticker text keeps the title from the first
		// call.
		if (mNotification == null) {
			mNotification = new Notification();
			mNotification.icon = R.drawable.jbxwapplogo;
			mNotification.tickerText = title;
		}
		Context context = getApplicationContext();
		CharSequence contentTitle = title;
		CharSequence contentText = time;

		Intent notificationIntent = new Intent(context,
				VoiceNewsDetailActivity.class);
		// newsID lets the tap open the detail screen for the item being played.
		notificationIntent.putExtra("newsId", newsID);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
		mNotification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		// Id 0 is fixed, so each one-second update replaces the previous notice.
		mNotificationManager.notify(0, mNotification);
	}

	// 发送进度给UI
	public class EchoServer implements Runnable {

		public void run() {
			// A paused or stopped player sends no broadcast and leaves the notification unchanged.
			if (player.isPlaying()) {
				int totalTime = player.getDuration();
				int currentTime = player.getCurrentPosition();

				Intent intent = new Intent();
				intent.setAction("com.garlevel.audioplay");
				intent.putExtra("totalTime", totalTime);
				intent.putExtra("currentTime", currentTime);
				/* 通过广播把播放进度传给界面 */
				getApplicationContext().sendBroadcast(intent);
				// Example: a position of 59000 ms is formatted as 60000, so the shown time runs
				// 1000 ms ahead of the broadcast value.
				String timeStr = Tools
						.TimeFormat(currentTime + 1000)
						+ "/" + Tools.TimeFormat(totalTime);
				showNotification(timeStr);
			}
		}
	}
}
