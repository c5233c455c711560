/*
 * Callback letting a progress display cancel the request it waits on.
 */
package com.garlevel.tools.fshttp;

public interface ProgressCancelListener {

    void onCancelProgress();
}
