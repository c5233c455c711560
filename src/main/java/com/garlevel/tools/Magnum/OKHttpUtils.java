/*
 * Sends form POSTs on one shared OkHttpClient with a 15-second connect and 30-second read timeout.
 * Results are delivered on the main thread through a Handler. A successful body is parsed by Gson
 * into the callback's entity class. Otherwise the optional dialog is dismissed and a toast is
 * shown instead of calling back.
 */
package com.garlevel.tools.Magnum;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.garlevel.tools.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, Map<String, String> params, BeanCallBack<T> callBack) {
        post(url, params, callBack, null);
    }

    public static <T> void post(String url, Map<String, String> params, BeanCallBack<T> callBack, Dialog dialog) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are left out of the form rather than sent as empty fields.
            if (e.getValue() != null) {
                builder.add(e.getKey(), e.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> {
                    if (dialog != null) dialog.dismiss();
                    ToastUtils.show("网络请求失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T obj = null;
                try {
                    // A non-2xx status leaves obj null, so it ends in the same error toast as an
                    // unparseable body.
                    if (response.isSuccessful()) {
                        obj = new Gson().fromJson(response.body().string(), callBack.getEntityClass());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the response even when reading or parsing
                    // throws.
                    response.close();
                }
                final T bean = obj;
                // UI work is posted back to the main thread because OkHttp runs callbacks on its
                // own threads.
                handler.post(() -> {
                    if (dialog != null) dialog.dismiss();
                    if (bean != null) {
                        callBack.onReturn(bean);
                    } else {
                        ToastUtils.show("服务器返回数据错误");
                    }
                });
            }
        });
    }
}
