/*
 * Shows a read-only preview of a draft. onCreate posts the draft id to the server. The callback
 * passes the returned bean's self record to show, which fills the title, author, editor, HTML body
 * and attachment list. The web view and attachment adapter are both set so the preview cannot be
 * edited.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.bean.CentralDraftDetailBean;
import com.garlevel.bean.DraftDetailsDisplayInterface;
import com.garlevel.bean.FileBean;
import com.garlevel.bean.HttpConstant;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.Magnum.BeanCallBack;
import com.garlevel.tools.Magnum.OKHttpUtils;
import com.garlevel.tools.fshttp.AttachmentAdapter;
import com.garlevel.tools.fswebview.SimpleWebViewLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPreviewActivity extends Activity {

    private SimpleWebViewLayout mSwl;
    private List<FileBean.FilesBean> mAttachmentList = new ArrayList<>();
    private AttachmentAdapter mAttachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_preview);
        findViewById(R.id.preview_back).setOnClickListener(v -> finish());
        mSwl = (SimpleWebViewLayout) findViewById(R.id.preview_swl);
        mAttachmentAdapter = new AttachmentAdapter(mAttachmentList);
        // Editing and swiping are turned off so attachments can only be viewed here.
        mAttachmentAdapter.setEditEnable(false);
        mAttachmentAdapter.setSwipeEnable(false);
        ((ListView) findViewById(R.id.preview_lv_attachment)).setAdapter(mAttachmentAdapter);

        Map<String, String> params = new HashMap<>();
        // The intent's "draftId" is sent as the "newsid" form field.
        params.put("newsid", getIntent().getStringExtra("draftId"));
        OKHttpUtils.post(HttpConstant.BASE_URL + "getNewsSourceByID.do?", params, new BeanCallBack<CentralDraftDetailBean>() {
            @Override
            public void onReturn(CentralDraftDetailBean bean) {
                // Only getSelf of the returned bean is displayed.
                show(bean.getSelf());
            }
        });
    }

    private void show(DraftDetailsDisplayInterface draft) {
        ((TextView) findViewById(R.id.preview_title)).setText(draft.getTitle());
        ((TextView) findViewById(R.id.preview_author)).setText(getString(R.string.works_preview_author, draft.getAuthor()));
        ((TextView) findViewById(R.id.preview_editor)).setText(getString(R.string.works_preview_editor, draft.getEditor()));
        mSwl.loadBodyHtml(draft.getBodyHtml());
        mSwl.setDisabled();
        // Drafts without files leave the attachment list empty.
        if (draft.getFiles() != null) {
            mAttachmentList.addAll(draft.getFiles());
            mAttachmentAdapter.notifyDataSetChanged();
        }
    }
}
