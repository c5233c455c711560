/*
 * Declares a one-method callback that a recorder invokes when recording closes.
 */
package com.czt.mp3recorder;

/**
 * RecordCloseListener： 录制结束回掉
 */

public interface RecordCloseListener {
    void onClose();
}
