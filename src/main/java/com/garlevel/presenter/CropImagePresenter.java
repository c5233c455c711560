/*
 * Uploads a cropped image file to the upload.do endpoint and reports the result to the attached
 * CropImageView. upload shows the loading dialog, and every completion path hides it before
 * calling uploadCropSuccess or uploadCropFail. The response body is parsed as a FileBean, and only
 * ret equal to 1 counts as success. Progress updates are received but ignored.
 */
package com.garlevel.presenter;

import com.garlevel.bean.FileBean;
import com.garlevel.bean.HttpConstant;
import com.garlevel.interfaces.CropImageView;
import com.garlevel.tools.GsonUtils;
import com.garlevel.tools.fshttp.InterfaceSubscribe;
import com.garlevel.tools.fshttp.upload.FileUploadObserver;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

public class CropImagePresenter extends BasePresenter<CropImageView> {
    private static final String TAG = CropImagePresenter.class.getSimpleName();

    public void upload(File file) {
        getMvpView().showLoadingDialog();
        InterfaceSubscribe.uploadAttachmentCaijian(HttpConstant.BASE_URL + "upload.do", file, new FileUploadObserver<ResponseBody>() {
            @Override
            public void onUploadSuccess(ResponseBody responseBody) {
                getMvpView().hideLoadingDialog();
                // responseBody.string() reads the body once and may throw IOException. That case
                // and a null FileBean both produce the same generic upload error message.
                try {
                    FileBean fileBean = GsonUtils.jsonToObject(responseBody.string(), FileBean.class);
                    if (fileBean != null) {
                        if (fileBean.getRet() == 1) {
                            getMvpView().uploadCropSuccess(fileBean);
                        } else {
                            getMvpView().uploadCropFail(fileBean.getMsg());
                        }
                    } else {
                        getMvpView().uploadCropFail("文件上传错误");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    getMvpView().uploadCropFail("文件上传错误");
                }
            }

            @Override
            public void onUploadFail(Throwable e) {
                getMvpView().hideLoadingDialog();
                getMvpView().uploadCropFail("文件上传错误");
                e.printStackTrace(System.err);
            }

            // Left empty, so the view gets no progress during the upload.
            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
