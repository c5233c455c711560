/*
 * Callback pair receiving either the decoded response text or an error message.
 */
package com.garlevel.tools.fshttp;

public interface OnSuccessAndFaultListener {
    public void onSuccess(String result);
    public void onFault(String errorMsg);
}
