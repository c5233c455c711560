/*
 * Collects a phone number and a name for the prize entry named by the luckyid extra, submits them
 * and shows the server's reply. The name field is prefilled from the nickname of PublicValue.USER.
 * The confirm handler first requires a phone that passes ValidateTools.phoneValidate and then a
 * non-empty name, toasting on each failure. A valid entry starts SubmitLuckyThread, which calls
 * VoteServer.submitString off the UI thread, opens LuckyActivity with the reply and closes this
 * screen.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.VoteServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ValidateTools;

public class LuckyLogonActivity extends Activity {
	EditText editText;
	EditText editext_name;
	Button confirm;
	String luckyid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_item_1);
		// The entry id comes from the launching intent and is passed unchanged into the
		// submission.
		luckyid=getIntent().getStringExtra("luckyid");
		Log.i("tag",luckyid);
		Member user=PublicValue.USER;
		String nickName= user.getNickname();
		editText=(EditText) this.findViewById(R.id.edit);
		editext_name=(EditText) this.findViewById(R.id.edit_name);
		confirm=(Button) this.findViewById(R.id.confirm);
		//编辑框姓名自动填充，并且可以编辑
		editext_name.setText(nickName);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				String edit_phone = editText.getText().toString();
				String edit_name=editext_name.getText().toString();
				Log.i("tag",edit_name);
				// The empty check comes first, so the invalid-format message only appears for a
				// non-empty number.
				if (edit_phone == null || "".equals(edit_phone)) {
					Toast.makeText(getApplicationContext(), "请填写手机号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				//只有填写正确手机号才可以提交
				if (ValidateTools.phoneValidate(edit_phone)) {
					//判断姓名不可以为空
					if (edit_name != null && !"".equals(edit_name)) {
						Member user=PublicValue.USER;
						// The member id is sent as a string built by concatenation.
						Integer uid= user.getId();
						SubmitLuckyThread submitLuckyThread = new SubmitLuckyThread(
								edit_name, uid+"", edit_phone,luckyid);
						// Disabling the button before the thread starts means a second tap cannot
						// start another submission. Nothing here re-enables it; the thread closes
						// the screen instead.
						confirm.setEnabled(false);
						submitLuckyThread.start();
				}else{
					Toast.makeText(getApplicationContext(), "请填写姓名",
							Toast.LENGTH_SHORT).show();
				}
				} else {
					Toast.makeText(getApplicationContext(), "请填写合法手机号",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
	//抽奖后把填写的手机号和用户名提交给后台服务器，调用接口
class SubmitLuckyThread extends Thread {
		
		private String name;
		
		private String memberid;
		
		private String phone;
		
		private String luckyid;
		public SubmitLuckyThread( String name,
				String memberid, String phone,String luckyid) {
			this.name = name;
			this.memberid = memberid;
			this.phone = phone;
			this.luckyid=luckyid;
		}
		@Override
		public void run() {
			VoteServer voteServer =new VoteServer();
			// Blocking network call. It runs on this worker thread, not the UI thread, and its
			// return value becomes the text LuckyActivity shows.
			String submitString= voteServer.submitString(phone, memberid, name, luckyid);
			Intent intent=new Intent();
			intent.setClass(LuckyLogonActivity.this, LuckyActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("lucky", submitString);
			intent.putExtras(bundle);
			startActivity(intent);
			// Closing the form means Back from the result screen does not return to it.
			finish();
			
		}
}
}
