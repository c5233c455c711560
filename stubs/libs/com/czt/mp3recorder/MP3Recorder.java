// Stand-in for the MP3 recorder: stop writes MP3Recorder.data to the record file, then calls onClose.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
	public static byte[] data = new byte[1024];
	private final File mRecordFile;
	private RecordCloseListener listener;
	private boolean recording;

	public MP3Recorder(File recordFile) {
		mRecordFile = recordFile;
	}

	public void setRecordCloseListener(RecordCloseListener listener) {
		this.listener = listener;
	}

	/**
	 * Records nothing, unlike the library's microphone MP3 capture; stop just writes data.
	 */
	public void start() {
		recording = true;
	}

	public void stop() {
		if (!recording) return;
		recording = false;
		try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
			out.write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		listener.onClose();
	}

	public File getmRecordFile() {
		return mRecordFile;
	}
}
