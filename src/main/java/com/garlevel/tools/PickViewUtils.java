/*
 * Process-wide singleton that pairs a time picker with one confirm listener. The listener is read
 * at confirm time, so the most recent setOnConfirmClickListener applies to every picker built by
 * initPickerView. A null listener makes confirm do nothing.
 */
package com.garlevel.tools;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.garlevel.interfaces.IHideMask;

import java.text.SimpleDateFormat;

/**
 * 时间选择器：确定后把"yyyy-MM-dd HH:mm"交给当前注册的监听者。
 */
public class PickViewUtils {
    private static PickViewUtils instance;
    private OnConfirmClickListener onConfirmClickListener;
    private IHideMask iHideMask;

    public interface OnConfirmClickListener {
        void onConfirmClick(String time);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PickViewUtils getInstance() {
        if (instance == null) {
            instance = new PickViewUtils();
        }
        return instance;
    }

    public TimePickerView initPickerView(Context context) {
        return new TimePickerBuilder(context, (date, v) -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onConfirmClick(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        }).build();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        onConfirmClickListener = listener;
    }

    public void setiHideMask(IHideMask iHideMask) {
        this.iHideMask = iHideMask;
    }
}
