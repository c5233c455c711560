package com.garlevel.tools.fshttp.upload;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class MultipartBuilder {
    public static MultipartBody fileToMultipartBody(File file, UploadFileRequestBody body) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body).build();
    }

    public static MultipartBody filesToMultipartBody(List<File> files, FileUploadObserver<ResponseBody> observer) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File f : files) {
            builder.addFormDataPart("file", f.getName(), new UploadFileRequestBody(f, observer));
        }
        return builder.build();
    }
}
