package com.garlevel.tools.fshttp.upload;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.observers.DisposableObserver;

public abstract class FileUploadObserver<T> extends DisposableObserver<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onNext(T t) {
        onUploadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUploadFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onUploadSuccess(T t);

    public abstract void onUploadFail(Throwable e);

    public abstract void onProgress(int progress);

    public void onProgressChange(long bytesWritten, long contentLength) {
        final int progress = contentLength > 0 ? (int) (bytesWritten * 100 / contentLength) : 100;
        handler.post(() -> onProgress(progress));
    }
}
