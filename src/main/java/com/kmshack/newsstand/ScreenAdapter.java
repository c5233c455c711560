/*
 * Rescales an activity's display metrics so that a 375-unit design width fills the screen, and
 * converts design sizes to pixels by the same ratio. The static density is written by all three
 * methods.
 */
package com.kmshack.newsstand;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.garlevel.zslj.init.MyApplication;

public class ScreenAdapter {
    static float density;

    /**
     * 根据屏幕宽度进行适配
     * @param activity
     */
    public static void adaptScreen(Activity activity){
        int mWidth = MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        float designWidth = 375f;
        // For a 1080 px wide screen, density becomes 2.88 and densityDpi becomes 160 times that,
        // cut to 460.
        float targetDensity = mWidth / designWidth;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.scaledDensity = targetDensity;
        dm.density = targetDensity;
        density = targetDensity;
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * 根据屏幕高度进行适配
     * @param activity
     */
    public static void adaptScreenWithHeight(Activity activity){
        int mHeight = MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        float designWidth = 375f;
        // Divides the screen height by the same 375 units, so a 1920 px tall screen gives density
        // 5.12.
        float targetDensity = mHeight / designWidth;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        dm.scaledDensity = targetDensity;
        dm.density = targetDensity;
        density = targetDensity;
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * 将设计稿上的尺寸转化成适应不同屏幕的尺寸
     * @param pageSize
     * @return
     */
    public static int dp2px(int pageSize) {
        int mWidth = MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        float designWidth = 375f;
        float targetDensity = mWidth / designWidth;
        density = targetDensity;
        // Recomputed from the width on each call and truncated: 100 at width 1080 gives 288.
        return (int) (pageSize * density);
    }
}
