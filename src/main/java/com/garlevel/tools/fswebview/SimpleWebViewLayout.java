/*
 * Hosts an HTML rich-text editor page from the app assets in a WebView, with a loading overlay
 * that is hidden once the page is ready. The constructor inflates the layout and binds the three
 * view fields, then initFeatures loads the page, enables JavaScript and registers jsObj for page
 * callbacks. The editing calls run JavaScript only after isInitComplete is set, and until then
 * they retry every 200 ms. getContent stores a return code and a callback, then asks the page for
 * its content, and the page answers through jsObj.returnData.
 */
package com.garlevel.tools.fswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garlevel.hljrb.jb.R;
import com.garlevel.interfaces.ISaveReturn;
import com.garlevel.tools.Magnum.Magnum;

import java.util.HashMap;
import java.util.Map;

public class SimpleWebViewLayout extends FrameLayout{
    private final String TAG = SimpleWebViewLayout.class.getSimpleName();
    IWebView mWvEditor;
    LinearLayout mLlWvContainer;
    RelativeLayout mLoading;

    public SimpleWebViewLayout(Context context) {
        this(context, null);
    }

    public SimpleWebViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_simple_webview, this);
        // Fills mWvEditor, mLlWvContainer and mLoading, which initFeatures uses, so binding must
        // come first.
        ButterKnife.bind(this,contentView);

        initFeatures();
    }

    private void initFeatures() {
        mWvEditor.clearCache(true);
        mWvEditor.loadUrl("file:///android_asset/demo.html");
        WebView.setWebContentsDebuggingEnabled(false);

        mWvEditor.getSettings().setJavaScriptEnabled(true);
        mWvEditor.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWvEditor.getSettings().setDomStorageEnabled(true);

        mJsInterface = new JSInterface();
        mWvEditor.addJavascriptInterface(mJsInterface, "jsObj");

        mWvEditor.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Either this callback or onPageFinished may mark the editor ready first, and the
                // flag stops this one repeating its work on later 100% reports.
                if (newProgress == 100&&!isInitComplete){
                    Log.e(TAG," setWebChromeClient 编辑器初始化完成");
                    isInitComplete = true;
                    mLoading.setVisibility(GONE);
                }
            }
        });
        mWvEditor.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e(TAG," setWebViewClient 编辑器初始化完成");
                isInitComplete    = true;
                mLoading.setVisibility(GONE);
                mWvEditor.postInvalidate();
                // Only this path notifies the listener, so it fires when the page finishes, not
                // when progress reaches 100.
                if (onLoadSuccessListener != null) {
                    onLoadSuccessListener.onLoadSuccess();
                }
            }
        });

        // Asks the parent not to intercept for the whole gesture and releases it on ACTION_UP.
        // Returning false lets IWebView.onTouchEvent still handle the event, and its move rules
        // can change the request again.
        mWvEditor.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
    }

    /** 回调页面加载完成的监听*/
    public interface OnLoadSuccessListener{
        void onLoadSuccess();
    }

    OnLoadSuccessListener onLoadSuccessListener;
    public void setOnLoadSuccessListener(OnLoadSuccessListener onLoadSuccessListener) {
        this.onLoadSuccessListener = onLoadSuccessListener;
    }

    /** 转义后可安全放入js模板字符串(反引号)中*/
    private static String escapeTemplateLiteral(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added before backticks and ${ are not
        // doubled; a`b becomes a\`b. A null text appears as the word null in the script.
        return text.replace("\\", "\\\\").replace("`", "\\`").replace("${", "\\${");
    }

    boolean isInitComplete = false;
    public void loadBodyHtml(String bodyHtml){
        // Until isInitComplete is set, this reschedules itself every 200 ms with no limit, and the
        // same pattern is used by the three methods below.
        if (isInitComplete){
            Log.e(TAG," 初始化完成 insertHtml");
            mWvEditor.loadUrl("javascript:insertHtml(`"+escapeTemplateLiteral(bodyHtml)+"`)");
            mWvEditor.postInvalidate();
        }else {
            Log.e(TAG," 未初始化完成 继续调用");
            postDelayed(()->{
                loadBodyHtml(bodyHtml);
            },200);
        }
    }
    /** 插入图片，编辑器未初始化完成时延迟重试*/
    public void insertImg(String url,int width,int height){
        if (isInitComplete){
            // Width and height go into the script inside backticks, so 300 reaches the page as the
            // string 300.
            mWvEditor.loadUrl( "javascript:ue.execCommand( 'insertimage', {\n" +
                    " src:`"+escapeTemplateLiteral(url)+"`,\n" +
                    " width:`"+width+"`,\n" +
                    " height:`"+height+"`\n" +
                    "} );" );
            mWvEditor.postInvalidate();
        }else {
            postDelayed(()->{
                insertImg(url,width,height);
            },200);
        }
    }

    public void setDisabled(){
        if (isInitComplete){
            mWvEditor.loadUrl( "javascript:ue.setDisabled();" );
            mWvEditor.postInvalidate();
        }else {
            postDelayed(()->{
                setDisabled();
            },200);
        }
    }

    public void insertVideo(String url){
        if (isInitComplete){
            mWvEditor.loadUrl( "javascript:ue.execCommand( 'insertvideo',{url:`"+escapeTemplateLiteral(url)+"`});" );
            mWvEditor.postInvalidate();
        }else {
            postDelayed(()->{
                insertVideo(url);
            },200);
        }

    }



    /**
     * Registered as jsObj; getContent writes its return code and callback here before asking the
     * page for content.
     */
    JSInterface mJsInterface; //供页面js回调的对象
    private class JSInterface {
        int returnCode;
        ISaveReturn iSaveReturn;

        public void setReturnCode(int returnCode) {
            this.returnCode = returnCode;
        }

        @JavascriptInterface
        public void returnData(String bodyText,String bodyHtml){
            Map<String,String> dataMap = new HashMap<>();
            dataMap.put("bodytext",bodyText);
            dataMap.put("bodyhtml",bodyHtml);
            Map<Integer,Map<String,String>> callbackMap = new HashMap<>();
            callbackMap.put(returnCode,dataMap);
            iSaveReturn.saveReturn(callbackMap);
        }

        /**
         * 页面中请求打开相册
         * @param id
         */
        @JavascriptInterface
        public void openAlbum(String id){
            // Lets the page request the photo album with its own id, which is passed on to Magnum
            // unchanged.
            Magnum.openAlbum(id);

        }

        public void setISaveReturn(ISaveReturn iSaveReturn) {
            this.iSaveReturn = iSaveReturn;
        }
    }

    public void getContent(int returnCode,ISaveReturn iSaveReturn){
        mJsInterface.setReturnCode(returnCode);
        mJsInterface.setISaveReturn(iSaveReturn);
        mWvEditor.loadUrl("javascript:getContent()");

    }

    public void destroy(){
        // Clears the container and the WebView's children before destroying the WebView, which
        // cannot be used afterwards.
        mLlWvContainer.removeAllViews();
        mWvEditor.removeAllViews();
        mWvEditor.destroy();
    }

}
