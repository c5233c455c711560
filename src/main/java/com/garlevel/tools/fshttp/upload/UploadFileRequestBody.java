package com.garlevel.tools.fshttp.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;

public class UploadFileRequestBody extends RequestBody {
    private final File file;
    private final FileUploadObserver<ResponseBody> observer;

    public UploadFileRequestBody(File file, FileUploadObserver<ResponseBody> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                sink.write(buf, 0, n);
                written += n;
                observer.onProgressChange(written, total);
            }
        }
    }
}
