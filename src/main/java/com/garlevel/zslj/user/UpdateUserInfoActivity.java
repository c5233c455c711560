/*
 * Edits the logged-in member's nickname and offers logging out. The screen starts from
 * PublicValue.USER, so a member must be set there before it opens. Submit checks the nickname,
 * shows a loading dialog and runs SubmitThread, whose JSON reply reaches MyHandler as a message.
 * On ret 1 the returned member replaces the local copy and is saved, and the server's msg is shown
 * in every case.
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

import com.garlevel.UI.CircleImageView;
import com.garlevel.UI.MyDialog;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.UserServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class UpdateUserInfoActivity extends Activity{

	Button backBtn;// 返回按钮
	Button submitBtn;// 保存按钮
	Button loginOutBtn;// 退出登录
	CircleImageView photo;
	EditText nickname;
	String nicknameValue;
	Dialog dialog;
	Handler handler;
	/**
	 * Working copy of the member; its id is sent with each update.
	 */
	Member member;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update_info);
		backBtn = (Button) findViewById(R.id.back);
		submitBtn = (Button) findViewById(R.id.submit);
		loginOutBtn = (Button) findViewById(R.id.loginOut);
		photo = (CircleImageView) findViewById(R.id.photo);
		nickname = (EditText) findViewById(R.id.nickname);
		backBtn.setOnClickListener(new Click());
		submitBtn.setOnClickListener(new Click());
		loginOutBtn.setOnClickListener(new Click());
		handler = new MyHandler();

		// PublicValue.USER must be non-null here, since its nickname and photo are read
		// immediately.
		member = PublicValue.USER;
		nickname.setText(member.getNickname());
		ImageLoader.getInstance().displayImage(member.getPhoto(), photo);
	}

	private class Click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == backBtn) {
				finish();
			} else if (v == loginOutBtn) {
				// Logging out clears the stored user and closes the screen in the same click, so
				// no background work is involved.
				Tools.cleanUserInfo(UpdateUserInfoActivity.this);
				finish();
			} else if (v == submitBtn) {
				nicknameValue = nickname.getText().toString();
				// Only an empty nickname is blocked locally; anything else goes to the server.
				if ("".equals(nicknameValue)) {
					Toast.makeText(UpdateUserInfoActivity.this.getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
					return;
				}
				dialog = MyDialog.createLoadingDialog(UpdateUserInfoActivity.this, "数据提交中...");
				dialog.show();
				new Thread(new SubmitThread()).start();
			}
		}
	}

	class SubmitThread implements Runnable{
		public void run(){
			Message msg = new Message();
			msg.what = 1;
			Bundle b = new Bundle();
			msg.setData(b);
			try {
				// The reply has the same shape as the login reply: JSON with msg, an integer ret
				// and, on ret 1, member data. A parse failure gives the fixed busy message and a
				// null obj.
				JSONObject json = new JSONObject(new UserServer().updateUserInfo(member.getId(), nicknameValue));
				b.putString("msg", json.optString("msg"));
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
			switch(msg.what){
			case 1:
				dialog.cancel();
				// The screen stays open after a successful update, and the toast shows whether or
				// not the update worked.
				if (msg.obj != null) {
					member = (Member) msg.obj;
					Tools.saveUserInfo(UpdateUserInfoActivity.this, member);
				}
				Toast.makeText(UpdateUserInfoActivity.this, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

}
