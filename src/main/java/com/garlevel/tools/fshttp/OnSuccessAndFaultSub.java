/*
 * Observes one ResponseBody from an HttpApi call and turns it into a listener callback. onNext
 * decompresses the body through CompressUtils and passes the text to onSuccess, and onError maps
 * the exception type, and for HttpException the status code, to a message for onFault. With the
 * three-argument constructor and showProgress true, a non-cancelable ProgressDialog is shown in
 * onStart and dismissed in onComplete or onError. The other two constructors never create a
 * dialog. onCancelProgress disposes the subscription.
 */
package com.garlevel.tools.fshttp;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.garlevel.bean.HttpConstant;
import com.garlevel.hljrb.jb.R;
import com.garlevel.zslj.init.MyApplication;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> implements ProgressCancelListener {
    private Context mContext;

    /**
     * Only the three-argument constructor can set this; otherwise the show and dismiss helpers do
     * nothing.
     */
    private boolean mShowProgress = false;
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    private ProgressDialog mProgressDialog;

   public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }
    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.mContext = context;
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context, boolean showProgress) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.mContext = context;
        // Built even when showProgress is false; the flag then keeps it from ever being shown.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("正在加载中...");
        mProgressDialog.setCancelable(false);
        this.mShowProgress = showProgress;
    }

    private void showProgressDialog() {
        if (mShowProgress) {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (mShowProgress) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }
    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        // Clearing the dialog makes any later show or dismiss on this observer a no-op.
        mProgressDialog = null;
    }

    @Override
    public void onError(Throwable e) {
        // The listener is called inside this try, so an exception it throws is printed here rather
        // than escaping onError.
        try {
            if (e instanceof SocketTimeoutException) {
                mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_socket_timeout2_exception));
            } else if (e instanceof ConnectException) {
                System.out.println("ConnectException Localized message:"+e.getLocalizedMessage());
                System.out.println("ConnectException message:"+e.getMessage());
                // The message prefix separates a refused or unreachable connection from other
                // connect errors, which get the generic connect text.
                if(e.getMessage().startsWith("Failed to connect to")){
                    mOnSuccessAndFaultListener.onFault("连接服务器失败，服务器已经关闭或失效");
                }else {
                    mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_connect_exception));
                }
            } else if (e instanceof SSLHandshakeException) {
                mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_ssl_handshake_exception));
            } else if (e instanceof HttpException) {
                int code = ((HttpException) e).code();
                // Only these two status codes get specific texts; any other HTTP status falls
                // through to the generic request-failure message.
                if (code == HttpConstant.NET_EXCEPTION_CODE) {
                    mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_network_exception));
                } else if (code == HttpConstant.URL_NOT_EXIST_CODE) {
                    mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_url_not_exist));
                } else {
                    mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_request_fail));
                }
            } else if (e instanceof UnknownHostException) {
                mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_unknown_host_exception));
            } else{
                mOnSuccessAndFaultListener.onFault("网络错误");

            }


        } catch (Exception e1) {
            e1.printStackTrace();
        }finally {
            Log.e("http", "error:" + e.getMessage());
            dismissProgressDialog();
            mProgressDialog = null;
        }


    }

    /**
     * For a single-response Observable this runs before onComplete, so the dialog is still showing
     * while onSuccess runs.
     */
    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // If decoding or the listener throws, the error is printed and passed on as a fault.
            String decompress = CompressUtils.decompress(responseBody.byteStream());
            mOnSuccessAndFaultListener.onSuccess(decompress);
        } catch (Exception e) {
            e.printStackTrace();
            mOnSuccessAndFaultListener.onFault(MyApplication.getInstance().getApplicationContext().getString(R.string.okhttp_fault_request_fail));
        }
    }

    /**
     * Disposing stops further events, so neither onComplete nor onError will run afterwards, and
     * this method does not dismiss the dialog.
     */
    @Override
    public void onCancelProgress() {
        if (!isDisposed()) {
            dispose();
        }
    }
}
