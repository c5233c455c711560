/*
 * Shows one vote inside a WebView that loads a bundled HTML page. LoadData fetches the vote's JSON
 * from VoteServer in the background and passes it to the page's renderVote function. The page
 * calls back through the jsObj bridge. A submission starts PostVoteThread, which posts the chosen
 * item ids and reports the server's msg as a toast through MHandler. A picture tap goes through
 * MHandler to open ShowImageActivity. voteJson is shared by the loader and onActivityResult, which
 * re-renders the page after the login screen returns.
 */
package com.garlevel.zslj.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.activity.ShowImageActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.VoteServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.LoginActivity;

import org.json.JSONObject;

public class VoteDetailActivity extends Activity {
	
	private Button backBtn;
	private WebView webView;
	/**
	 * Identifies the vote to load; kept in saved state so a recreated activity loads the same
	 * vote.
	 */
	private int voteid;
	
	private VoteServer voteServer = new VoteServer();
	/**
	 * Created during construction on the main thread, so messages sent from the bridge and the
	 * vote thread are handled on the UI thread.
	 */
	private MHandler mHandler = new MHandler();
	/**
	 * Created lazily in onPreExecute and reused if the load task runs again.
	 */
	Dialog loadDialog = null;
	
	/**
	 * Set as soon as the response parses, even when ret is not 1. Coming from JSONObject.toString,
	 * it is an object literal that can be spliced directly into a javascript: URL.
	 */
	private String voteJson;//服务器获取到的json数据
	
	/**
	 * Message.what codes for MHandler; handleMessage acts on ACTION_POST_VOTE and
	 * ACTION_SHOW_BIG_PIC.
	 */
	private final int ACTION_POST_COMMENT=1;
	private final int ACTION_POST_VOTE=2;
	private final int ACTION_SHOW_BIG_PIC=3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity takes the saved id. A first launch needs extras in the intent; a
		// missing "voteid" key yields 0.
		if(savedInstanceState!=null){
			voteid = savedInstanceState.getInt("voteid");
		}else {
			voteid = this.getIntent().getExtras().getInt("voteid");
		}
		setContentView(R.layout.vote_detail_layout);
		backBtn = (Button) findViewById(R.id.back);
		
		webView = (WebView) findViewById(R.id.webView);
		// Refreshed before the load task reads it to choose memberid; null means no user is logged
		// in.
		PublicValue.USER = Tools.getUserInfo(VoteDetailActivity.this);
		
		//初始化webview
		initWebView();
		// Runs while the page is still loading; onPostExecute later calls renderVote on that page.
		new LoadData().execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("voteid", voteid);
	}
	
	/**
	 * 给webView加载网页
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView(){

		try {
			// Needed both for the page's own script and for the javascript: URLs that call
			// renderVote.
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl("file:///android_asset/detail/vote.html");
			// Page script reaches JSInterface as jsObj; only its @JavascriptInterface methods are
			// callable.
			webView.addJavascriptInterface(new JSInterface(), "jsObj");
			webView.setWebViewClient(new xWebViewClientent());
		} catch (Exception e) {
		}
	}
	
	
	private class JSInterface{
		/**
		 * Bridge methods run on a WebView thread rather than the UI thread, which is why
		 * showBigPic hands its work to mHandler.
		 */
		@JavascriptInterface
		public void userSurvey(String ids) {//提交选项
			if(PublicValue.USER==null) {
				// With no user, the vote is not sent. LoginActivity opens for a result, and the
				// user must submit again after returning.
				callLoginActivity();
			}else{
				if(ids!=null&&ids.length()>0){
					// The page separates ids with "##"; for example "3##7" becomes "3,7" before
					// posting.
					String newIds = ids.replace("##", ",");
					new PostVoteThread(newIds).start();
				}else{
					Toast.makeText(getApplicationContext(), "请选择选项", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		@JavascriptInterface
		public void showBigPic(String imgSrc) {//查看大图
			Message msg = new Message();
			msg.what = ACTION_SHOW_BIG_PIC;
			Bundle data = new Bundle();
			data.putString("imgSrc", imgSrc);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}

	}
	
	/**
	 * Yields 1 when the server reports ret 1, and 0 for anything else.
	 */
	private class LoadData extends AsyncTask<Object, Object, Integer>{

		@Override
		protected void onPreExecute() {
			if(loadDialog==null){
				loadDialog =  MyDialog.createLoadingDialog(VoteDetailActivity.this, "新闻加载中……");
			}
			loadDialog.show();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			// -1 is sent when no user is logged in.
			int memberid=-1;
			if (PublicValue.USER != null) {// 判断有没有登陆
				memberid = PublicValue.USER.getId();
			}
			String uuid = SharedPreferencesTools.getValue(VoteDetailActivity.this, "UUID", "UUID");
			 String response = voteServer.detail(voteid, memberid,uuid);
			 
			 int ret = 0;
			 try {
				// Delays two seconds before parsing, so the loading dialog shows at least that
				// long; an interruption lands in the catch and counts as failure.
				Thread.sleep(2000);
				JSONObject json = new JSONObject(response);
				voteJson = json.toString();
				// Any ret other than 1 becomes 0, for example 2 becomes 0. A missing ret or
				// unparseable text throws and also gives 0, matching the two cases in
				// onPostExecute.
				ret =  json.getInt("ret");
				if(ret!=1){
					ret=0;
				}
			} catch (Exception e) {
				ret = 0;
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer ret) {
			loadDialog.dismiss();
			switch (ret) {
			case 0://更新失败
				Toast.makeText(getApplicationContext(), R.string.getDataFial, Toast.LENGTH_SHORT).show();
				break;
			case 1://更新成功
				try{
					// For example, a response {"ret":1,...} produces
					// javascript:renderVote({"ret":1,...}).
					webView.loadUrl("javascript:renderVote("+voteJson+")");
				}catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.getDataFial, Toast.LENGTH_SHORT).show();
				}
				break;

			}
		
		}
		
		
	}
	
	/**
	 * Request code 0; onActivityResult ignores both the code and the result.
	 */
	private void callLoginActivity() {
		Intent intent = new Intent (this,LoginActivity.class);
		startActivityForResult(intent,0);
	}

	private class MHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			Bundle data =msg.getData();
			switch (msg.what) {
			case ACTION_POST_VOTE://提交选项到后台
				// Shows the server's msg, or the fallback text set by PostVoteThread when parsing
				// failed; "ret" is not read here.
				Toast.makeText(getApplicationContext(), msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
				
			case ACTION_SHOW_BIG_PIC://帮你看大图
				String getImgSrc = data.getString("imgSrc");
				Intent intent = new Intent(VoteDetailActivity.this,ShowImageActivity.class);
				// Every "S_" in the source becomes "M_", for example ".../S_1.jpg" becomes
				// ".../M_1.jpg".
				getImgSrc = getImgSrc.replace("S_", "M_");
				intent.putExtra("imgSrc", getImgSrc);
				startActivity(intent);
				break;
			}
		}
		
	}

	/**
	 * Only the back button reacts; any other view is ignored.
	 */
	public void clickEvent(View view){
		if (view == backBtn) {
			finish();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-renders from the cached voteJson without refetching, whatever activity returned and
		// whatever its result.
		webView.loadUrl("javascript:renderVote("+voteJson+")");
	}
	
	/**
	 * 投票线程
	 *
	 */
	class PostVoteThread extends Thread{
		private String voteItemIds;
		
		public PostVoteThread(String voteItemIds) {
			super();
			this.voteItemIds = voteItemIds;
		}


		@Override
		public void run() {
			VoteServer voteServer = new VoteServer();
			int memberid=-1;
			if(PublicValue.USER!=null){
				memberid = PublicValue.USER.getId();
			}
			// memberid is read again here, so it is -1 if the user became null after submitting.
			String jsonStr=voteServer.postItem(voteItemIds,PublicValue.HARDID ,memberid);
			Message msg = new Message();
			msg.what = ACTION_POST_VOTE;
			Bundle data = new Bundle();
			msg.setData(data);
			try {
				JSONObject json = new JSONObject(jsonStr);
				data.putInt("ret", json.getInt("ret"));
				data.putString("msg", json.getString("msg"));
			} catch (Exception e) {
				// On a parse failure or a missing field, ret 3 and a fixed failure message go to
				// the toast.
				data.putInt("ret", 3);
				data.putString("msg", "投票失败");
			}
			// Runs on the worker thread; MHandler shows the toast on the main thread.
			mHandler.sendMessage(msg);
		}
	}
	
public class xWebViewClientent extends WebViewClient {
		
		/**
		 * Returning false lets the WebView load every URL itself; this client only logs.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("webviewtest","shouldOverrideUrlLoading: "+url);
			return false;
		}
	}

}
