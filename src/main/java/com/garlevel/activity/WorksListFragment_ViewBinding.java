/*
 * ButterKnife view binding for WorksListFragment. The constructor finds three required views by id
 * in the inflated layout and assigns them to the fragment's fields. unbind sets those fields to
 * null.
 */
package com.garlevel.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.hljrb.jb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorksListFragment_ViewBinding<T extends WorksListFragment> implements Unbinder {
    protected T target;

    public WorksListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // If an id is not in the layout, this fails with a message that names the field.
        target.mLContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLContent'", LinearLayout.class);
        target.mRL = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRL'", SmartRefreshLayout.class);
        target.mRV = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, which is why onDestroy guards its call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLContent = null;
        target.mRL = null;
        target.mRV = null;

        this.target = null;
    }
}
