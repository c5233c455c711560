/*
 * Static helpers that let a user pick images or videos through PictureSelector, upload each picked
 * file as a multipart request, and place each result either in an attachment list or in a web
 * view. Control runs from openAlbum or showActionSheet, which records the insert mode and opens a
 * picker with request code CHOOSE_REQUEST, to uploadMultiFiles, which takes the picker's result
 * Intent and passes each successful response to uploadSuccess. These steps share state only
 * through the static fields, so the mode set when a sheet is built is the one the next upload
 * uses. The remaining methods show save-related toasts and a loading dialog.
 */
package com.garlevel.tools.Magnum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garlevel.UI.MyDialog;
import com.garlevel.bean.FileBean;
import com.garlevel.bean.HttpConstant;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.GsonUtils;
import com.garlevel.tools.ToastUtils;
import com.garlevel.tools.fshttp.AttachmentAdapter;
import com.garlevel.tools.fshttp.HttpMethods;
import com.garlevel.tools.fswebview.SimpleWebViewLayout;
import com.garlevel.zslj.init.MyApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Magnum {
    public static boolean intallfailed;
    public static boolean isReadOnly;
    /**
     * One entry per upload response in the current batch, true for a failure; uploadMultiFiles
     * replaces the list on each call and onComplete tallies it.
     */
    public static List<Boolean> isError;
    /**
     * Host used by openAlbum, either a support Fragment or an Activity; any other type fails the
     * Activity cast in showActionSheet or getPictureSelector.
     */
    public static Object currentView;
    /**
     * Kept static so the sheet's own click lambdas can dismiss it; they only run after create()
     * has assigned the field.
     */
    public static ActionSheet currentActionSheet;
    /**
     * -1 adds uploads to the attachment list, 0 inserts them into the web view as images, 1 as
     * videos; showActionSheet sets 0 or 1 and uploadSuccess reads it.
     */
    public static int whatIsInserted = -1;

    /**
     * Relies on currentView having been set to the host beforehand.
     */
    public static void openAlbum(String type) {
        showActionSheet(currentView, type);
    }

    /**
     * type picks the sheet: "insertimage" offers gallery or camera, "insertvideo" offers local
     * video or recording; any other value builds no sheet and leaves whatIsInserted as it was, and
     * a null type throws.
     */
    public static void showActionSheet(final Object hostSheet, String type) {
        Activity activity;
        if (hostSheet instanceof Fragment) {
            activity = ((Fragment) hostSheet).getActivity();
        } else
            activity = (Activity) hostSheet;
        if (type.equals("insertimage")) {
            // Set when the sheet is built, not when an option is chosen, so the mode stays 0 even
            // if the user cancels.
            whatIsInserted = 0;
            currentActionSheet = new ActionSheet.DialogBuilder(activity)
                    .addSheet(MyApplication.getInstance().getResources().getString(R.string.gallery), (view) -> {
                        currentActionSheet.dismiss();
                        gallery(hostSheet);
                    })
                    .addSheet(MyApplication.getInstance().getResources().getString(R.string.camera), (view) -> {
                        currentActionSheet.dismiss();
                        camera(hostSheet);
                    })
                    .addCancelListener((view) -> {
                        currentActionSheet.dismiss();
                    }).create();
        } else if (type.equals("insertvideo")) {
            whatIsInserted = 1;
            currentActionSheet = new ActionSheet.DialogBuilder(activity)
                    .setTitle("视频选择")
                    .addSheet(MyApplication.getInstance().getResources().getString(R.string.local_video), (view) -> {
                        currentActionSheet.dismiss();
                        video(hostSheet);
                    })
                    .addSheet(MyApplication.getInstance().getResources().getString(R.string.record_video), (view) -> {
                        currentActionSheet.dismiss();
                        record(hostSheet);
                    })
                    .addCancelListener((view) -> {
                        currentActionSheet.dismiss();
                    }).create();
        }
    }

    /**
     * Creates the selector from the Fragment when given one, so the picker is started from that
     * fragment; otherwise the object must be an Activity.
     */
    public static PictureSelector getPictureSelector(Object object) {
        if (object instanceof Fragment)
            return PictureSelector.create((Fragment) object);
        else
            return PictureSelector.create((Activity) object);
    }

    /**
     * Multi-select of 1 to 9 images in a 4-column grid with the in-grid camera tile off; the
     * result comes back under CHOOSE_REQUEST, the same code that camera, video and record use.
     */
    public static void gallery(Object object) {
        getPictureSelector(object).openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_newgen_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void camera(Object object) {
        getPictureSelector(object).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Same set-up as gallery but for videos, and it makes no maxSelectNum call.
     */
    private static void video(Object object) {
        getPictureSelector(object).openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_newgen_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void record(Object object) {
        getPictureSelector(object).openCamera(PictureMimeType.ofVideo()).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Builds one multipart request per picked file and runs them in sequence through concat, so
     * responses arrive in selection order. isView chooses which of two path values is sent with
     * every file. Each response adds one isError entry and goes either to uploadSuccess or to
     * uploadFail.
     */
    public static void uploadMultiFiles(Intent data, boolean isView, DraftDetailsView currentView) {
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        List<Observable<ResponseBody>> uploadTasks = new ArrayList<>();
        // Replaced per call so onComplete tallies only this batch's results.
        isError = new ArrayList<>();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            // The whole file is sent as octet-stream bytes in form field "file", under the file's
            // own name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"),
                    file);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("file", file.getName(), requestBody);
            if (isView)
                builder.addFormDataPart("path", "/zhiboweb/");
            else
                builder.addFormDataPart("path", "/geren/");
            builder.setType(MultipartBody.FORM);
            // Each request subscribes on the io scheduler, and concat subscribes to the next one
            // only after the previous one completes.
            uploadTasks.add(HttpMethods.getInstance().getHttpApi().uploadFile(HttpConstant.BASE_URL + "upload.do",
                    builder.build()).subscribeOn(Schedulers.io()));
        }
        // Callbacks run on the main thread because they update the view and show toasts.
        Observable.concat(uploadTasks).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Called once when the chain is subscribed, before the first upload starts.
                currentView.showLoadingDialog();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                System.out.println("断0");
                try {
                    // A ret of 1 marks success. Any other ret, a null bean or an exception while
                    // reading or parsing counts as a failure for this file only, and the chain
                    // goes on with the next file.
                    FileBean bean = GsonUtils.jsonToObject(responseBody.string(), FileBean.class);
                    System.out.println("断1");
                    if (bean != null) {
                        if (bean.getRet() == 1) {
                            isError.add(false);
                            uploadSuccess(bean, currentView.getAttachments(), currentView.getAdapter(),
                                    currentView.getWebview());
                            System.out.println("断2");
                        } else {
                            isError.add(true);
                            currentView.uploadFail(bean.getMsg());
                            System.out.println("断3");
                        }
                    } else {
                        currentView.uploadFail("文件上传错误");
                        isError.add(true);
                        System.out.println("断4");
                    }
                } catch (Exception e) {
                    isError.add(true);
                    e.printStackTrace(System.out);
                    currentView.uploadFail("文件上传错误");
                }

            }

            // A request error ends the chain. The remaining uploads are not sent and onComplete is
            // not called, so the dialog is hidden and the failure shown here.
            @Override
            public void onError(Throwable t) {
                currentView.hideLoadingDialog();
                currentView.uploadFail("文件上传错误");
            }

            @Override
            public void onComplete() {
                // Example: [false, false] shows success, [true, true] shows failure, and [false,
                // true] shows the partial message. An empty list, when nothing was picked, leaves
                // isSuccess true and shows success.
                currentView.hideLoadingDialog();
                boolean isSuccess = true;
                boolean isAllError = true;
                for (Boolean bo : isError) {
                    if (!bo)
                        isAllError = false;
                    if (bo)
                        isSuccess = false;
                }
                if (isSuccess)
                    ToastUtils.show("上传成功");
                else if (isAllError)
                    ToastUtils.show("上传失败");
                else
                    ToastUtils.show("部分上传成功,部分上传失败");
            }
        });
    }

    /**
     * Uses only the first entry of the response's files, since each request carries one file. The
     * insert mode comes from whatIsInserted, not from the caller.
     */
    public static void uploadSuccess(FileBean bean, List<FileBean.FilesBean> attachments, AttachmentAdapter adapter,
                                     SimpleWebViewLayout webview) {
        if (whatIsInserted == -1) {
            attachments.add(bean.getFiles().get(0));
            adapter.notifyDataSetChanged();
        } else if (whatIsInserted == 0) {
            // The image URL is BASE_FILE_URL + path + "L_" + name. For example, path "a/" and name
            // "b.jpg" give BASE_FILE_URL + "a/L_b.jpg", sent with the returned width and height.
            // The video URL below has no prefix.
            webview.insertImg(HttpConstant.BASE_FILE_URL + bean.getFiles().get(0).getPath() +
                    "L_" + bean.getFiles().get(0).getName(), bean.getFiles().get(0).getWidth(),
                    bean.getFiles().get(0).getHeight());

        } else if (whatIsInserted == 1) {
            webview.insertVideo(HttpConstant.BASE_FILE_URL + bean.getFiles().get(0).getPath() +
                    bean.getFiles().get(0).getName());
        }
    }

    /**
     * Shows the fixed unknown-reason message or a message with msg appended, depending on the
     * check made on msg.
     */
    public static void saveFailed(String msg) {
        if (com.garlevel.tools.$.isEmpty(msg))
            ToastUtils.show("保存失败,原因未知");
        else
            ToastUtils.show("保存失败:" + msg);
    }

    public static void noMore() {
        ToastUtils.show("暂无更多");
    }

    /**
     * Each call creates and shows a new loading dialog from context and returns it, so the caller
     * can keep it in its dialog field and dismiss it.
     */
    public static Dialog saving(Dialog dialog, Context context) {
        dialog = MyDialog.createLoadingDialog(context, "正在保存");
        dialog.show();
        return dialog;
    }

}
