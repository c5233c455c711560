/*
 * A dialog listing the categories in PublicValue.ALL_CATEGORYS for multiple selection. Tapping a
 * row flips that Category's isSelect flag and adds it to, or removes it from, this dialog's
 * selectedCates. The iv_enter button, wired in the ViewBinding, calls onViewClicked, which hands
 * the selection to the IRefreshCategory callback. The flags live on the shared Category objects,
 * while selectedCates belongs to this dialog instance.
 */
package com.garlevel.UI.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.R;
import com.garlevel.interfaces.IRefreshCategory;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryDialog extends Dialog {
    ListView mLvMedia;
    ImageView mIvEnter;
    IRefreshCategory iRefreshCategory;
    Context mContext;
    ChooseCategoryDialogAdapter ChooseCategoryDialogAdapter;
    List<Category> selectedCates = new ArrayList<>();
    ChooseCategoryDialog dialog;

    public ChooseCategoryDialog(Context context) {
        super(context, R.style.mdialog);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_take_draft, null);
        // Binding has to come before mLvMedia is used below, because it fills that field from the
        // inflated view.
        ButterKnife.bind(this, view);
        setContentView(view);

        mContext = context;
        ChooseCategoryDialogAdapter = new ChooseCategoryDialogAdapter();
        mLvMedia.setAdapter(ChooseCategoryDialogAdapter);
        mLvMedia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into ALL_CATEGORYS, so the list's rows
                // must be in the same order as that list.
                if (PublicValue.ALL_CATEGORYS.get(position).isSelect) {
                    PublicValue.ALL_CATEGORYS.get(position).setSelect(false);
                    selectedCates.remove(PublicValue.ALL_CATEGORYS.get(position));
                } else {
                    PublicValue.ALL_CATEGORYS.get(position).setSelect(true);
                    selectedCates.add(PublicValue.ALL_CATEGORYS.get(position));
                }

                // Redraws the rows so the changed isSelect flag shows.
                ChooseCategoryDialogAdapter.notifyDataSetChanged();
            }
        });
    }

    public IRefreshCategory getiRefreshCategory() {
        return iRefreshCategory;
    }

    public void setiRefreshCategory(IRefreshCategory iRefreshCategory) {
        this.iRefreshCategory = iRefreshCategory;
    }

    /**
     * setiRefreshCategory must be called first; PublishDialog does this right after it creates the
     * dialog.
     */
    public void onViewClicked() {
        if (selectedCates.size() <= 0) {
            ToastUtils.show("请选择媒体");
            return;
        }
        iRefreshCategory.refreshCategory(selectedCates);
        // PublishDialog's dismiss listener calls refreshCategory again with this same list, so a
        // confirm reaches it twice.
        dismiss();
    }
}
