/*
 * Screen for requesting password recovery by login name and email. Submitting checks that both
 * fields are non-empty, shows a loading dialog and runs SubmitThread on a new thread. That thread
 * URL-encodes the login name, calls UserServer.findPwd and sends ret and msg in message 1 to
 * MyHandler. The handler, created on the main thread, closes the dialog and toasts msg.
 */
package com.garlevel.zslj.user;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.UserServer;
import com.garlevel.tools.StringTools;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends Activity{
	
	Button backBtn;// 返回按钮
	Button submitBtn;// 提交按钮
	Dialog dialog;
	Handler handler;

	EditText loginName;
	EditText email;
	/**
	 * Captured on the UI thread at click time and read later by SubmitThread.
	 */
	String loginNameValue;
	String emailValue;
	 
	 @Override 
	 protected void onCreate(Bundle savedInstanceState) { 
	  super.onCreate(savedInstanceState); 
	  setContentView(R.layout.activity_find_password); 
	  findView();
	  addEvent();
	  // Created on the main thread, so handleMessage runs there and may touch the dialog and show
	  // toasts.
	  handler = new MyHandler();
	 
	 }

	 private void findView() {
		backBtn = (Button) findViewById(R.id.back);
		submitBtn = (Button) findViewById(R.id.submit);
		loginName = (EditText) findViewById(R.id.loginName);
		email = (EditText) findViewById(R.id.email);
	}
		
	private void addEvent() {
		// Two separate Click instances are used, each deciding by comparing the clicked view with
		// the fields.
		backBtn.setOnClickListener(new Click());
		submitBtn.setOnClickListener(new Click());
	}
	private class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == backBtn) {
				finish();
			} else if (v == submitBtn) {
				loginNameValue = loginName.getText().toString();
				emailValue = email.getText().toString();
				// An empty login name shows a toast ("please enter login name") and submits
				// nothing; text made only of spaces still passes.
				if (loginNameValue == null
						|| "".equals(loginNameValue)) {
					Toast.makeText(FindPasswordActivity.this.getApplicationContext(), "请输入登录名", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (emailValue == null
						|| "".equals(emailValue)) {
					Toast.makeText(FindPasswordActivity.this.getApplicationContext(), "请输入邮箱", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				
				// The dialog is kept in a field so MyHandler can cancel it when the reply arrives.
				dialog = MyDialog.createLoadingDialog(FindPasswordActivity.this,
						"数据提交中...");
				dialog.show();
				new Thread(new SubmitThread()).start(); 
			}
		}

	}
	class SubmitThread implements Runnable{
		public void run(){
			UserServer server = new UserServer();
			Message msg = new Message(); 
			msg.what = 1;
			
			Bundle b = new Bundle();
			msg.setData(b);
			// Only the login name is URL-encoded; the email is sent as typed.
			String jsonStr = server.findPwd(StringTools.URLEncoding(loginNameValue, StringTools.UTF8),emailValue);
			try {
				// A parse failure still sends message 1 with ret 0 and "system busy", so the
				// dialog always closes.
				JSONObject json = new JSONObject(jsonStr);
				b.putInt("ret", json.getInt("ret"));
				b.putString("msg", json.getString("msg"));
			} catch (JSONException e) {
				b.putInt("ret", 0);
				b.putString("msg", "系统繁忙");
				e.printStackTrace();
			}
			handler.sendMessage(msg);	
		}
	}
	
	class MyHandler extends Handler {
		@Override 
		public void handleMessage(Message msg){
			Bundle b = msg.getData();
			switch(msg.what){ 
			case 1:
				// ret is never checked: the server message is shown for success and failure alike,
				// and the screen stays open.
				dialog.cancel();
				Toast.makeText(FindPasswordActivity.this, b.getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

}
