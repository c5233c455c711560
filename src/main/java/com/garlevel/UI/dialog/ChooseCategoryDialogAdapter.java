/*
 * Adapter over the shared static category list. Each row shows the category name and a check box
 * reflecting its isSelect flag. Because it reads the static list on every call, changes to that
 * list show up after notifyDataSetChanged.
 */
package com.garlevel.UI.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;

/**
 * Lists PublicValue.ALL_CATEGORYS in order, with a check mark on the selected ones.
 */
public class ChooseCategoryDialogAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // A null category list yields zero rows, so getItem and getView are never asked for a
        // position.
        return PublicValue.ALL_CATEGORYS == null ? 0 : PublicValue.ALL_CATEGORYS.size();
    }

    @Override
    public Object getItem(int position) {
        return PublicValue.ALL_CATEGORYS.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_category_dialog_item, parent, false);
        }
        // The check box state is set on every bind, so a recycled row never keeps the previous
        // category's check.
        Category category = PublicValue.ALL_CATEGORYS.get(position);
        ((TextView) convertView.findViewById(R.id.choose_category_name)).setText(category.getName());
        ((CheckBox) convertView.findViewById(R.id.choose_category_check)).setChecked(category.isSelect);
        return convertView;
    }
}
