/*
 * A dialog for publishing works. The user picks categories through a nested ChooseCategoryDialog
 * and, when type is 1, a publish time through the shared PickViewUtils picker. The confirm button
 * checks both and passes them to IRequestTimedPublish. Other types send no time, and for those the
 * timer row ignores taps. hideMask and showMask cast the callback to WorksListFragment to toggle
 * its mask, so setIRequestTimedPublish must receive that fragment before the dialog stops or
 * confirm is tapped.
 */
package com.garlevel.UI.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.TimePickerView;
import com.garlevel.activity.WorksListFragment;
import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.R;
import com.garlevel.interfaces.IHideMask;
import com.garlevel.interfaces.IRefreshCategory;
import com.garlevel.interfaces.IRequestTimedPublish;
import com.garlevel.tools.DateUtils;
import com.garlevel.tools.PickViewUtils;
import com.garlevel.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.kmshack.newsstand.ScreenAdapter;

public class PublishDialog extends Dialog implements IRefreshCategory, IHideMask {
    TextView btnConfirm;
    TextView btnCancel;
    /**
     * 1 means a timed publish that needs a chosen time. Types 2 and 3 show the "publish now" label
     * in place of the time.
     */
    int type;
    private IRequestTimedPublish iRequestTimedPublish;
    List<Category> selectedCates = new ArrayList<>();
    TextView tv_selectedcates;
    TextView tv_timer_time;
    ChooseCategoryDialog chooseCategoryDialog;
    private Context context;
    private TimePickerView pvTime;

    public PublishDialog(Context context, int type) {
        super(context, R.style.mdialog);
        this.type = type;
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_publish, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        if (type == 2 || type == 3) {
            tv_timer_time.setText("立即发布");
        }

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 275 dp, converted to pixels; dimAmount 0.2 lightens the dim behind
        // the dialog.
        lp.width = ScreenAdapter.dp2px(275);
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);

        // pvTime comes from a singleton; its confirm listener is set on that singleton each time
        // the timer row is tapped.
        pvTime = PickViewUtils.getInstance().initPickerView(context);
        chooseCategoryDialog = new ChooseCategoryDialog(context);
        chooseCategoryDialog.setiRefreshCategory(this);
        // Any dismissal, including back or an outside tap, copies the chooser's current selection
        // into this dialog.
        chooseCategoryDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshCategory(((ChooseCategoryDialog) dialog).selectedCates);
            }
        });
    }

    /**
     * An overload, not Dialog's own setOnCancelListener. It only attaches the listener to
     * btn_cancel, which the binding leaves without one.
     */
    public void setOnCancelListener(View.OnClickListener listener) {
        btnCancel.setOnClickListener(listener);
    }

    public void setIRequestTimedPublish(IRequestTimedPublish iRequestTimedPublish) {
        this.iRequestTimedPublish = iRequestTimedPublish;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_set_timer:
                if (type != 1) return;
                // Once a time has been chosen, the picker opens on it. This relies on the picker's
                // output string matching the ONLY_MINUTE pattern.
                if (!tv_timer_time.getText().equals("请设定发布时间")) {
                    Date date = DateUtils.stringToDate(tv_timer_time.getText().toString(), DateUtils.DatePattern.ONLY_MINUTE);
                    pvTime.setDate(DateUtils.dataToCalendar(date));
                }
                pvTime.show();
                // The listener is registered again on each open, so the confirm on the shared
                // picker updates this dialog's time field.
                PickViewUtils.getInstance().setOnConfirmClickListener(new PickViewUtils.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String time1) {
                        tv_timer_time.setText(time1);
                        pvTime.dismiss();
                    }
                });
                PickViewUtils.getInstance().setiHideMask(this);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the host fragment's mask whenever the dialog stops, whichever way it closed.
        hideMask();
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("PublishDialog.onStart");
    }

    public void onViewClicked2() {
        if (type == 1 && tv_timer_time.getText().equals("请设定发布时间")) {
            ToastUtils.show("您还没有设定发布时间");
            return;
        }
        if (selectedCates.size() <= 0) {
            ToastUtils.show("您还没有设定发布栏目");
            return;
        }
        // Only type 1 sends the time, and concatenating it with "" turns the CharSequence into a
        // String.
        if (type == 1)
            iRequestTimedPublish.requestTimedPublish(selectedCates, tv_timer_time.getText()+"", type);
        else iRequestTimedPublish.requestTimedPublish(selectedCates, null, type);
    }

    public void onViewClicked() {
        chooseCategoryDialog.show();
    }

    @Override
    public void refreshCategory(List<Category> selectedCates) {
        // This keeps the chooser's own list object, so later toggles in the chooser change this
        // same list.
        this.selectedCates = selectedCates;
        if (selectedCates.size() <= 0) {
            tv_selectedcates.setText("请设置要发布的栏目");
        } else {
            // Joins the names with commas and no trailing comma: ["News", "Sports"] becomes
            // "News,Sports".
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < selectedCates.size(); i++) {
                stringBuilder.append(selectedCates.get(i).getName());
                if (i != selectedCates.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            tv_selectedcates.setText(stringBuilder.toString());
        }
    }

    @Override
    public void hideMask() {
        ((WorksListFragment) iRequestTimedPublish).mask.setVisibility(View.GONE);
    }

    public void showMask() {
        // Fades the mask's alpha to 1 over 350 ms, and the end listener then sets it VISIBLE.
        ObjectAnimator anim = ObjectAnimator.ofFloat(((WorksListFragment) iRequestTimedPublish).mask, "alpha", 1f);
        anim.setDuration(350L);
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((WorksListFragment) iRequestTimedPublish).mask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
