/*
 * Records audio to a fixed MP3 file on external storage and returns its path as the activity
 * result. Tapping the record button alternates between starting the recorder with the
 * second-counting handler and stopping the recorder. The recorder's close listener runs
 * onRecordStop on the UI thread. That method rejects recordings of two seconds or less, or else
 * finishes with RESULT_OK and an "audioPath" extra. The handler's ticks write the elapsed seconds
 * into duration through setAudioTimeOut, and onRecordStop reads that field. This means the length
 * check depends on the timer having run during recording.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.RecordCloseListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class AudioRecordActivity extends PictureBaseActivity implements View.OnClickListener {


    private static String TAG = AudioRecordActivity.class.getSimpleName();
    private MP3Recorder mRecorder;

    /**
     * START_RECORD notes the start second and schedules the first tick, RESUME_RECORD is the
     * per-second tick, and PAUSE_RECORD resets the display and cancels pending ticks.
     */
    public static final int START_RECORD = 58;

    public static final int RESUME_RECORD = 59;

    public static final int PAUSE_RECORD = 60;

    ImageView audioButton;
    ImageView ivAudioPlay;
    ImageView ivAudioAudioPause;
    TextView tvAudioTimeout;
    TextView tvAudioCancel;
    TextView tvAudioOk;
    /**
     * True while recording; flipped after every tap on the record button.
     */
    boolean play;
    /**
     * Elapsed whole seconds as last set by setAudioTimeOut; PAUSE_RECORD resets it to 0.
     */
    int duration;
    String audioFilePath;

    DurationHandler durationHandler;

    /**
     * Built in onCreate with the no-argument Handler constructor, so it runs on the main thread's
     * looper.
     */
    public static class DurationHandler extends Handler {
        AudioRecordActivity activity;

        public DurationHandler(AudioRecordActivity activity) {
            super();
            WeakReference<AudioRecordActivity> ref = new WeakReference<>(activity);
            this.activity = ref.get();
        }

        long startTimeStamp;

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            if (msg.what == START_RECORD) {
                // Elapsed time uses whole epoch seconds. Start at 100 s and tick at 103.4 s gives
                // 103 - 100 = 3, shown as "00:03".
                startTimeStamp = System.currentTimeMillis() / 1000;
                sendEmptyMessageDelayed(RESUME_RECORD, 1000);
            } else if (msg.what == RESUME_RECORD) {
                long time = System.currentTimeMillis() / 1000 - startTimeStamp;
                activity.setAudioTimeOut((int) time);
                // The tick reschedules itself, so counting continues until RESUME_RECORD messages
                // are removed.
                sendEmptyMessageDelayed(RESUME_RECORD, 1000);

            } else if (msg.what == PAUSE_RECORD) {
                activity.setAudioTimeOut(0);
                removeMessages(RESUME_RECORD);
                removeMessages(START_RECORD);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record);
        initView();
        // The close listener only fires after a recording has started, by which time the handler
        // below exists.
        initAudioRecorderParam();
        durationHandler = new DurationHandler(this);

    }

    private void initView() {
        audioButton = findViewById(R.id.audio_button);
        ivAudioPlay = findViewById(R.id.iv_audio_play);
        ivAudioAudioPause = findViewById(R.id.iv_audio_audio_pause);
        tvAudioCancel = findViewById(R.id.tv_audio_cancel);
        tvAudioOk = findViewById(R.id.tv_audio_ok);
        tvAudioTimeout = findViewById(R.id.tv_audio_timeout);
        audioButton.setOnClickListener(this);
        tvAudioCancel.setOnClickListener(this);
    }

    private void initAudioRecorderParam() {
        // Every recording writes to this same file name, replacing the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "newgen.mp3");
        mRecorder = new MP3Recorder(file);
        RecordCloseListener recordCloseListener =
                new RecordCloseListener() {
                    @Override
                    public void onClose() {
                        onRecordStop();
                    }
                };
        mRecorder.setRecordCloseListener(recordCloseListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.audio_button) {
            if (!play) {
                tvAudioTimeout.setText("00:00");
                ivAudioPlay.setVisibility(View.INVISIBLE);
                ivAudioAudioPause.setVisibility(View.VISIBLE);
                mRecorder.start();
                durationHandler.sendEmptyMessage(START_RECORD);
            } else {
                // Only RESUME_RECORD is removed, so the display freezes at the last count and
                // duration keeps it for onRecordStop to check.
                mRecorder.stop();
                ivAudioPlay.setVisibility(View.VISIBLE);
                ivAudioAudioPause.setVisibility(View.INVISIBLE);
                durationHandler.removeMessages(RESUME_RECORD);
            }
            play = !play;
        } else if (id == R.id.tv_audio_cancel) {
            finish();
        }
    }

    private void onRecordStop() {
        // Posts to the UI thread so the toast, the handler message and finish all run there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "收到通知，录音结束");
                // The check allows at most two counted seconds. A stop after two ticks is rejected
                // and the counter is reset, while three ticks return the file path; play is
                // already false, so the next tap starts afresh.
                if (duration <= 2) {
                    durationHandler.sendEmptyMessage(PAUSE_RECORD);
                    Log.e(TAG, "录音太短,请重新录制");
                    Toast.makeText(AudioRecordActivity.this, "录音太短,请重新录制", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("audioPath", mRecorder.getmRecordFile().getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * 设置录音的时长
     */
    public void setAudioTimeOut(int time) {
        duration = time;
        if (tvAudioTimeout == null) {
            return;
        }
        // Minutes are not capped: 125 s shows "02:05" and 3600 s shows "60:00".
        int M = time / 60;
        int S = time % 60;
        tvAudioTimeout.setText(String.format("%02d:%02d", M, S));
    }

    @Override
    protected void onDestroy() {
        mRecorder.stop();
        // Removing all three codes keeps any queued tick from reaching setAudioTimeOut after the
        // activity is destroyed.
        durationHandler.removeMessages(START_RECORD);
        durationHandler.removeMessages(RESUME_RECORD);
        durationHandler.removeMessages(PAUSE_RECORD);
        super.onDestroy();
    }


}
