/*
 * A text view that shows one item picked from a list of Bullet values and opens an options picker
 * to change it. setData keeps the list, shows the item at the given index and builds a one-column
 * picker over the list. The picker's confirm button reports the wheel position through the select
 * listener to setIndex, which updates current, the text and the picker's highlighted row. The
 * neutral button clears current and shows the content description instead. setData, setIndex,
 * getCurrent and the picker callbacks all share datas, current and opvWithNeutral.
 */
package com.garlevel.UI.datawheel;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.$;
import com.garlevel.tools.ToastUtils;

import java.util.List;

public class TVWithDataWheel extends android.support.v7.widget.AppCompatTextView {

    /**
     * When true, the picker layout callback hides the tv_not_do button, so it has to be set before
     * setData builds the picker.
     */
    private boolean withoutNeutral = false;
    private Bullet current;
    private List<Bullet> datas;
    /**
     * Stays null until setData gets a non-empty list; onclick checks it to choose between showing
     * the picker and a loading toast.
     */
    private OptionsPickerView opvWithNeutral;

    public TVWithDataWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TVWithDataWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * index must be a valid position in origin. The picker is rebuilt on every call. An empty list
     * clears the selection, drops the picker-backed data and makes taps show a "no options" toast
     * until a later call brings data, after which they open the picker.
     */
    public void setData(int index, List<Bullet> origin) {
        System.out.println("TVWithDataWheel.setData:index = [" + index + "], datas = [" + origin.size() + "]");
        datas = origin;

        if ($.isEmpty(origin)) {
            datas = null;
            current = null;
            setText(getContentDescription());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ($.isEmpty(datas)) ToastUtils.show(getContentDescription() + "没有可选项");
                    else onclick();
                }
            });
            return;
        }

        // Row selection later goes through datas.indexOf(current), which finds the first equal
        // element. With [a, b, a] and index 2, the row highlighted is 0.
        current = datas.get(index);
        setText(current.getString());

        //OptionsPickerView
        opvWithNeutral = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                setIndex(options1);
            }
        }).setLayoutRes(R.layout.pickview__draft_option, v -> {
            v.findViewById(R.id.tv_positive).setOnClickListener(v1 -> {
                // returnData sends the current wheel position to the select listener above, so the
                // text changes before the picker closes.
                opvWithNeutral.returnData();
                opvWithNeutral.dismiss();
            });
            v.findViewById(R.id.tv_negative).setOnClickListener(v1 -> {
                opvWithNeutral.dismiss();
            });
            // The neutral button clears the selection directly instead of going through setIndex,
            // and it also resets the text.
            v.findViewById(R.id.tv_not_do).setOnClickListener(v1 -> {
                setText(getContentDescription());
                current = null;
                opvWithNeutral.setSelectOptions(-1);
                opvWithNeutral.dismiss();
            });
            if (withoutNeutral) v.findViewById(R.id.tv_not_do).setVisibility(GONE);
        }).setBackgroundId(getResources().getColor(R.color.drawer_scrim))
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setCancelColor(getResources().getColor(R.color.theme))
                .setContentTextSize(20)
                .build();
        // The second and third columns are null, so the picker shows a single wheel.
        opvWithNeutral.setNPicker(datas, null, null);
        opvWithNeutral.setSelectOptions(datas.indexOf(current));
    }

    public void onclick() {

        if (opvWithNeutral != null) opvWithNeutral.show(this);
        else ToastUtils.show("选项正在加载中");
    }

    /**
     * index must be -1 or a valid position in datas. -1 clears current but leaves the shown text
     * unchanged. A non-empty datas is only set inside setData, just before that call builds the
     * picker, so opvWithNeutral is not null when the last line runs.
     */
    public void setIndex(int index) {
        if ($.isEmpty(datas)) return;
        if (index == -1) {
            current = null;
            return;
        }
        current = datas.get(index);
        setText(current.getString());
        opvWithNeutral.setSelectOptions(datas.indexOf(current));
    }

    public Bullet getCurrent() {
        if ($.isEmpty(datas))
            return null;
        return current;
    }

}
