/*
 * Opens the UCrop screen for a local path or an http URL at a fixed 16:9 ratio. It writes the
 * result into the disk cache directory under a timestamped name, and the crop result goes back to
 * the given activity. The context is only used to locate the cache directory.
 */
package com.luck.picture.lib.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUtils {
    /**
     * @param path    需要裁剪的文件
     * @param context 上下文对象
     */
    public static void startCrop(String path, Context context, Activity activity) {
        // 裁剪样式配置
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.parseColor("#4D79B8"));// 头部导航背景颜色
        options.setStatusBarColor(Color.parseColor("#4D79B8"));// 顶部状态栏颜色
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));// toolbar上图标颜色(包括文字)
        options.setRootViewBackgroundColor(Color.parseColor("#000000"));//根视图背景
        options.setCircleDimmedLayer(false); // 设置为圆形裁剪，默认是否为圆形裁剪
        options.setShowCropFrame(true); // 是否现需要显示裁剪外边框
        options.setShowCropGrid(true); // 是否现需要显示裁剪中的网格参考线
        options.setDragFrameEnabled(true);  // 裁剪框是否可以拖拽
        options.setScaleEnabled(true); // 图片是否可以缩放
        options.setRotateEnabled(true); // 图片是否可以旋转
        options.setCompressionQuality(90); // 裁剪后的图片质量（0-100） 压缩功能
        options.setHideBottomControls(true);// 是否现需要显示底部工具栏
        options.setFreeStyleCropEnabled(false); // 裁剪框的宽高是否可以拖动

        // Http paths are parsed directly as URIs; anything else is treated as a local file path
        // and wrapped as a file URI.
        boolean http = PictureMimeType.isHttp(path);

        String lastImgType = PictureMimeType.getLastImgType(path);
        Uri sourceUri = http ? Uri.parse(path) : Uri.fromFile(new File(path));
        // The output name is the current millisecond timestamp followed by whatever getLastImgType
        // returns for the source path.
        Uri outputUri = Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(context), System.currentTimeMillis() + lastImgType));
        // With freestyle cropping disabled in the options, the crop frame stays locked to this
        // ratio.
        UCrop.of(sourceUri, outputUri)
                .withAspectRatio(16, 9) // 裁剪比例
                .withOptions(options)
                .start(activity);
    }
}
