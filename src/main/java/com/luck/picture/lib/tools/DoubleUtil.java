/*
 * Debounces clicks using one timestamp shared across the whole process by every caller.
 */
package com.luck.picture.lib.tools;

/**
 * 用于防止点击事件被连续点击
 */

public class DoubleUtil {
    private static final long TIME = 800;
    private static long lastClickTime;

    /**
     * 机制：记录下上次的点击时间戳，与此次点击时间戳比较，若两次时间小于我们设定的值（我设置了0.8秒）
     * 我们认为在快速点击，过滤掉这次点击事件，否则处理点击事件
     */
    public static boolean isFastLianji() {
        long time = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first call passes. Clicks at 0, 500 and 900 ms give a
        // pass, a rejection that leaves the timestamp unchanged, and a pass, because 900 - 0 ≥
        // 800.
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
