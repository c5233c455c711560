/*
 * Read-only display view of a draft: title, author, editor, HTML body, attached files and the
 * object itself.
 */
package com.garlevel.bean;

import java.util.List;

public interface DraftDetailsDisplayInterface {
    String getBodyHtml();
    List<? extends FileBean.FilesBean> getFiles();
    String getTitle();
    String getAuthor();
    String getEditor();

    DraftDetailsDisplayInterface getSelf();
}
