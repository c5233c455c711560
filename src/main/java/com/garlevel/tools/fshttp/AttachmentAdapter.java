/*
 * Supplies list rows for a set of file attachments, each showing a preview, an editable remark and
 * a swipe menu with delete and set-cover actions. getView inflates or reuses a row, picks the
 * preview by file type, then rebinds the remark EditText and the click handlers for that position.
 * Typed remarks are kept in remarkList, indexed by position, and copied into each item's remark,
 * so the text survives row recycling. Flags set before display decide swiping, editing and whether
 * images offer set-cover. The three click listeners receive the clicked view tagged with the row
 * position.
 */
package com.garlevel.tools.fshttp;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.garlevel.bean.FileBean;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.$;
import com.garlevel.tools.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {
    private static final String TAG = AttachmentAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so changes made through the list returned by getData change
     * what getCount and getItem see.
     */
    private List<FileBean.FilesBean> mData;
    // 是否可以滑动删除
    boolean isSwipeEnable = true;
    // 是否可以设为封面
    boolean isSetFace;
    /**
     * Remarks by row position. Slots for rows with no typed text hold null, and a non-null entry
     * here wins over the item's stored remark when a row is bound.
     */
    List<String> remarkList = new ArrayList<>();
    boolean isEditEnable = true;

    public AttachmentAdapter(List<FileBean.FilesBean> data) {
        mData = data;
    }

    /**
     * One-way switch: once on, image rows show the set-cover action for the rest of the adapter's
     * life.
     */
    public void enableSetFace() {
        this.isSetFace = true;
    }

    public void setEditEnable(boolean editEnable) {
        isEditEnable = editEnable;
    }

    public void setOnItemImgClickListener(View.OnClickListener onItemImgClickListener) {
        this.onItemImgClickListener = onItemImgClickListener;
    }

    private View.OnClickListener onItemImgClickListener;

    public void setOnItemDeleteClickListener(View.OnClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    private View.OnClickListener onItemDeleteClickListener;

    public void setOnSetFaceListener(View.OnClickListener onSetFaceClickListener) {
        this.onSetFaceClickListener = onSetFaceClickListener;
    }

    private View.OnClickListener onSetFaceClickListener;

    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public FileBean.FilesBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row gets a ViewHolder, which binds its views and stores itself as the row's tag. A
        // recycled row reads that holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attachment, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Swipe and edit state are applied on every bind, since the flags may have changed after
        // the row was first created.
        viewHolder.smlRoot.setSwipeEnable(isSwipeEnable);
        viewHolder.mEditAttachment.setEnabled(isEditEnable);
        // Type 2 loads a thumbnail from the real path with a play overlay. Type 1 uses a fixed
        // audio drawable. Anything else is treated as an image. Only the image branch can show
        // set-cover.
        if (getItem(position).getFileType() == FileBean.FilesBean.TYPE_VIDEO)//视频
        {
            viewHolder.mTvSetFace.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.VISIBLE);
            viewHolder.mIvAttachment.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImage(parent.getContext(), getItem(position).getRealPath(), viewHolder.mIvAttachment);
        } else if (getItem(position).getFileType() == FileBean.FilesBean.TYPE_AUDIO)//音频
        {
            viewHolder.mTvSetFace.setVisibility(View.GONE);
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.mIvAttachment.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImage(parent.getContext(), R.drawable.attachment_audio, viewHolder.mIvAttachment);
        } else {
            if (isSetFace) {
                viewHolder.mTvSetFace.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvSetFace.setVisibility(View.GONE);
            }
            viewHolder.ivPlay.setVisibility(View.GONE);
            viewHolder.mIvAttachment.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loadImage(parent.getContext(), getItem(position).getRealPath(), viewHolder.mIvAttachment);
        }

        // The position is kept on the EditText so onTextChanged reads the row the view is showing
        // now, not the one captured at creation. The watcher of the row's previous bind is dropped.
        viewHolder.mEditAttachment.setTag(position);
        viewHolder.mEditAttachment.removeTextChangedListener(viewHolder.watcher);
        viewHolder.mEditAttachment.addTextChangedListener(viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaces the entry at p with the new text. add(p) needs p to be no greater than
                // remarkList.size(), so rows not bound yet are filled with null first.
                int p = (int) viewHolder.mEditAttachment.getTag();
                while (remarkList.size() < p) remarkList.add(null);
                // Example: with size 2 and p 4, two nulls are added to reach size 4, nothing is
                // removed because size is not greater than p, and the text lands at index 4.
                if (!$.isArrayEmpty(remarkList) && remarkList.size() > p) {
                    remarkList.remove(p);
                }
                remarkList.add(p, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the stored text into the item at the position captured for this bind. The
                // guards keep a shorter remark list or a shrunk data list from causing an
                // out-of-range read.
                if (remarkList.size() > position && remarkList.get(position) != null && getCount() > position) {
                    getItem(position).setRemark(remarkList.get(position));
                }
            }
        });

        // A remark typed earlier for this position takes precedence: it is put back into the field
        // and written to the item before the item's remark is shown.
        if (!$.isArrayEmpty(remarkList) && remarkList.size() > position && remarkList.get(position) != null) {
            viewHolder.mEditAttachment.setText(remarkList.get(position));
            getItem(position).setRemark(remarkList.get(position));
        }
        // The new watcher is already attached, so each setText here also runs it, storing the
        // shown text, empty or not, into remarkList at this position.
        if (TextUtils.isEmpty(getItem(position).getRemark())) {
            viewHolder.mEditAttachment.setText("");
        } else {
            viewHolder.mEditAttachment.setText(getItem(position).getRemark());
        }

        // When editing is off, both text and hint are blanked, overriding any remark. The watcher
        // is dropped first, so the blank text is not stored as the remark.
        if (!isEditEnable) {
            viewHolder.mEditAttachment.removeTextChangedListener(viewHolder.watcher);
            viewHolder.mEditAttachment.setText("");
            viewHolder.mEditAttachment.setHint("");
        }

        // Listeners are reset on every bind, so each click reports the position the row shows now.
        // The position goes into the clicked view's tag for the outside listener to read.
        viewHolder.rlIvWrapper.setOnClickListener(v -> {
            if (onItemImgClickListener != null) {
                v.setTag(position);
                onItemImgClickListener.onClick(v);
            }
        });
        // Closes the swipe menu first. The remark for this position is removed only when a delete
        // listener is set, which shifts later remarks down one index.
        viewHolder.mTvDelete.setOnClickListener(v -> {
            viewHolder.smlRoot.smoothClose();
            if (onItemDeleteClickListener != null) {
                v.setTag(position);
                onItemDeleteClickListener.onClick(v);
                if (remarkList.size() > position && remarkList.get(position) != null) {
                    remarkList.remove(position);
                }
            }
        });
        viewHolder.mTvSetFace.setOnClickListener(v -> {
            viewHolder.smlRoot.smoothClose();
            if (onSetFaceClickListener != null) {
                v.setTag(position);
                onSetFaceClickListener.onClick(v);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views, filled by the generated binding, plus the TextWatcher last attached
     * to the remark field so the next bind can remove it.
     */
    static class ViewHolder {

        ImageView mIvAttachment;

        EditText mEditAttachment;

        TextView mTvDelete;
        TextView mTvSetFace;

        RelativeLayout rlIvWrapper;

        ImageView ivPlay;

        SwipeMenuLayout smlRoot;

        TextWatcher watcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<FileBean.FilesBean> getData() {
        return mData;
    }
}
