/*
 * View contract that Magnum's upload code drives: it supplies the attachment list, its adapter and
 * the web view to update, and receives upload failure messages.
 */
package com.garlevel.tools.Magnum;

import com.garlevel.bean.FileBean;
import com.garlevel.interfaces.MvpView;
import com.garlevel.tools.fshttp.AttachmentAdapter;
import com.garlevel.tools.fswebview.SimpleWebViewLayout;

import java.util.List;

public interface DraftDetailsView extends MvpView {
    AttachmentAdapter getAdapter();
    List<FileBean.FilesBean> getAttachments();
    SimpleWebViewLayout getWebview();
    void uploadFail(String msg);
}
