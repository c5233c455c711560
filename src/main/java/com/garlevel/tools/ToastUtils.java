/*
 * Builds short toasts centered on the screen: getToast returns one for the caller to show, while
 * show displays one at once using the application context, so it needs no caller context.
 */
package com.garlevel.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.garlevel.zslj.init.MyApplication;

public class ToastUtils {

    public static Toast getToast(Context context, String string) {
        Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }
    public static void show(String string) {
        Toast toast=Toast.makeText(MyApplication.getInstance().getApplicationContext(),string,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
