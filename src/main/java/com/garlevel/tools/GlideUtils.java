/*
 * Both overloads pass a URL or a resource id to Glide. Any exception is printed and swallowed, for
 * example Glide rejecting a destroyed activity context.
 */
package com.garlevel.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载：Glide异步加载到ImageView，失败时不抛异常。
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        try {
            Glide.with(context).load(resId).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
