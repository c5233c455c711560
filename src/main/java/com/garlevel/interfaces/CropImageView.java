/*
 * View side of the crop upload: receives the parsed file or a failure message.
 */
package com.garlevel.interfaces;

import com.garlevel.bean.FileBean;

public interface CropImageView extends MvpView {

    void uploadCropSuccess(FileBean fileBean);

    void uploadCropFail(String message);
}
