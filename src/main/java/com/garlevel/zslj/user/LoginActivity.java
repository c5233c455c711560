/*
 * Logs a member in. The click handler checks that the name and password are non-empty, shows a
 * loading dialog and runs LoginThread, which calls the server, parses the JSON reply and posts a
 * message to MyHandler. The handler closes the dialog and shows the reply's msg text. When the
 * reply also carried a member, it stores that member, sets RESULT_OK and finishes. The fields
 * loginNameValue and passwordValue carry the input from the click to the worker thread.
 */
package com.garlevel.zslj.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.UI.MyDialog;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.UserServer;
import com.garlevel.tools.Tools;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginActivity extends Activity{

	Button backBtn;// 返回按钮
	Button loginBtn;// 登录按钮
	TextView findPwdTxt;// 忘记密码
	Dialog dialog;
	Handler handler;

	EditText loginName;
	EditText password;
	String loginNameValue;
	String passwordValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		backBtn = (Button) findViewById(R.id.back);
		loginBtn = (Button) findViewById(R.id.login);
		findPwdTxt = (TextView) findViewById(R.id.findPwd);
		loginName = (EditText) findViewById(R.id.loginName);
		password = (EditText) findViewById(R.id.password);
		backBtn.setOnClickListener(new Click());
		loginBtn.setOnClickListener(new Click());
		findPwdTxt.setOnClickListener(new Click());
		handler = new MyHandler();
	}

	private class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == backBtn) {
				finish();
			} else if (v == findPwdTxt) {
				startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
			} else if (v == loginBtn) {
				loginNameValue = loginName.getText().toString();
				passwordValue = password.getText().toString();
				// Only empty strings are rejected here; a whitespace-only value still goes to the
				// server.
				if ("".equals(loginNameValue)) {
					Toast.makeText(LoginActivity.this.getApplicationContext(), "请输入登录名", Toast.LENGTH_SHORT).show();
					return;
				}
				if ("".equals(passwordValue)) {
					Toast.makeText(LoginActivity.this.getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog = MyDialog.createLoadingDialog(LoginActivity.this, "登录中...");
				dialog.show();
				new Thread(new LoginThread()).start();
			}
		}
	}

	class LoginThread implements Runnable{
		public void run(){
			Message msg = new Message();
			// what 1 is the only case MyHandler handles. The bundle is attached before the try, so
			// it reaches the handler whether parsing succeeds or fails.
			msg.what = 1;
			Bundle b = new Bundle();
			msg.setData(b);
			try {
				// The reply must be JSON with an integer ret. A non-JSON reply or a missing ret
				// lands in the catch, which replaces msg with a fixed busy text and leaves obj
				// null.
				JSONObject json = new JSONObject(new UserServer().login(loginNameValue, passwordValue));
				b.putString("msg", json.optString("msg"));
				// Only ret 1 turns data into a Member. Any other ret keeps obj null, so the
				// handler shows msg and the screen stays open.
				if (json.getInt("ret") == 1) {
					msg.obj = new Gson().fromJson(json.getString("data"), Member.class);
				}
			} catch (Exception e) {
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
				dialog.cancel();
				Toast.makeText(LoginActivity.this, b.getString("msg"), Toast.LENGTH_SHORT).show();
				// A non-null member means success. Saving it through Tools.saveUserInfo is what
				// lets other screens, such as the comment dialog, find it later with
				// Tools.getUserInfo.
				if (msg.obj != null) {
					Tools.saveUserInfo(LoginActivity.this, (Member) msg.obj);
					setResult(RESULT_OK);
					finish();
				}
				break;
			}
		}
	}

}
