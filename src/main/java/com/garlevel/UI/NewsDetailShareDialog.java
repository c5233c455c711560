/*
 * Shows a bottom action sheet that shares a news item to several social platforms, copies an
 * address or reloads the page. builder() inflates the sheet, wires every option to this object's
 * onClick and creates the dialog. setNewsPub, setUrl and setWebView are chained afterwards to
 * supply data. setCancelable, setCanceledOnTouchOutside and show all use the dialog that builder()
 * creates, so builder() must be called first. Each tap closes the sheet and then performs the
 * chosen action.
 */
package com.garlevel.UI;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlevel.domain.NewsPub;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.ShareTools;
import com.garlevel.zslj.detail.NewsDetailActivity;

public class NewsDetailShareDialog  implements View.OnClickListener{

	private Context context;
	private Dialog dialog;
	private LinearLayout share_qq,share_qzone,share_wechat,share_wechatmoment,share_wechatfavorite,share_weibo,share_reload,share_copy;
	private TextView txt_cancel;
    private Display display;
    private ShareTools share;
    private NewsPub newsPub;
    private String url;
    private WebView webView;

	/**
	 * The display is kept so that builder() can size the sheet to the full screen width.
	 */
	public NewsDetailShareDialog(Context context) {
		this.context=context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		share=new ShareTools();
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Inflates a new sheet on each call and overwrites the option fields and the dialog, so
	 * onClick compares against the views of the latest build.
	 */
	public NewsDetailShareDialog builder(){
		View view = LayoutInflater.from(context).inflate(R.layout.index_share_actionsheet, null);
        // Making the minimum width equal to the display width keeps the sheet from shrinking to
        // the width of its content.
        view.setMinimumWidth(display.getWidth());
        
        share_qq=(LinearLayout)view.findViewById(R.id.share_qq);
        share_qzone=(LinearLayout)view.findViewById(R.id.share_qzone);
        share_wechat=(LinearLayout)view.findViewById(R.id.share_wechat);
        share_wechatmoment=(LinearLayout) view.findViewById(R.id.share_wechatmoment);
        share_wechatfavorite=(LinearLayout) view.findViewById(R.id.share_wechatfavorite);
        share_weibo=(LinearLayout)view.findViewById(R.id.share_weibo);
        share_reload=(LinearLayout)view.findViewById(R.id.share_reload);
        share_copy=(LinearLayout) view.findViewById(R.id.share_copy);
        
        txt_cancel=(TextView)view.findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(this);
        
        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
        share_wechatmoment.setOnClickListener(this);
        share_wechatfavorite.setOnClickListener(this);
        share_weibo.setOnClickListener(this);
        share_reload.setOnClickListener(this);
        share_copy.setOnClickListener(this);
        
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero x/y offsets pins the sheet to the lower edge of the
        // screen.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
        lp.x = 0; 
        lp.y = 0; 
        dialogWindow.setAttributes(lp); 
		return this;
	}
	/**
	 * The share options do nothing except close the sheet until a news item is set here.
	 */
	public NewsDetailShareDialog setNewsPub(NewsPub newsPub){
		this.newsPub=newsPub;
		return this;
	}
	public NewsDetailShareDialog setUrl(String url) {
		this.url=url;
		return this;
	}
	public NewsDetailShareDialog setWebView(WebView v) {
		this.webView=v;
		return this;
	}

	public NewsDetailShareDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public NewsDetailShareDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(v==txt_cancel){
            dialog.dismiss();
		}
		else if(v==share_qq){
            if(newsPub!=null){
                // false and the platform name are passed to ShareTools along with the news item;
                // only the platform name differs between the six share branches.
                share.showShare(false, QQ.NAME,context,newsPub);
            }
		}
	else if(v==share_qzone){
            if(newsPub!=null){
                share.showShare(false, QZone.NAME,context,newsPub);
            }
		}
	else if(v==share_wechat){
            if(newsPub!=null){
                share.showShare(false, Wechat.NAME,context,newsPub);
            }
		}
	else if(v==share_wechatmoment){
            if(newsPub!=null){
                share.showShare(false, WechatMoments.NAME,context,newsPub);
            }
		}
	else if(v==share_wechatfavorite){
            if(newsPub!=null){
                share.showShare(false, WechatFavorite.NAME,context,newsPub);
            }
		}
	else if(v==share_weibo){
            if(newsPub!=null){
                share.showShare(false, SinaWeibo.NAME,context,newsPub);
            }
		}
	else if(v==share_copy){
        // Copy and reload cast the context to NewsDetailActivity, so the dialog must be built with
        // that activity for these two options.
        System.out.println("NDSD.onclick");
        System.out.println("url:" + url);
		((NewsDetailActivity) context).copyAddress();
	}
	else if(v==share_reload){
        // Reload calls the activity's load() only when a WebView was given through setWebView,
        // although the WebView itself is not used.
        if (webView != null){
            ((NewsDetailActivity) context).load();
		}
	}

}

}
