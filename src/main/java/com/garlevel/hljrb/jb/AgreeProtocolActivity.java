/*
 * A consent screen that must be accepted before the app proceeds. The check image toggles the
 * selected state of itself and the agree button. The agree button proceeds only while that state
 * is set. It records acceptance through SharedPreferencesTools and then, depending on the "from"
 * extra, opens the main screen, possibly with a content detail screen on top. It then finishes.
 * The policy link opens LinkActivity with a fixed URL, and cancel simply finishes.
 */
package com.garlevel.hljrb.jb;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.activity.LinkActivity;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

public class AgreeProtocolActivity extends FragmentActivity {
    TextView tvAgree;
    TextView tvCancel;
    ImageView ivCheck;
    TextView tvProtocol;
    TextView tvTitle;
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_protocol);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        tvProtocol = (TextView) findViewById(R.id.tv_see_protocol);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title joins a fixed greeting, the app name from resources and a fixed suffix.
        tvTitle.setText(String.format("%s%s%s", "欢迎使用", getString(R.string.app_name), "客户端"));
        // A null or empty value leads to autoEnter and "yd" leads to ydEnter. Any other value only
        // records consent and closes the screen without opening another one.
        from = getIntent().getStringExtra("from");
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AgreeProtocolActivity.this, LinkActivity.class);
                intent.putExtra("url", PublicValue.GRYS_HTML);
                startActivity(intent);
            }
        });
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of both views is kept in step, and the agree handler reads it
                // from tvAgree. Background and image swap with it so the user sees which state is
                // active.
                if (ivCheck.isSelected()) {
                    tvAgree.setSelected(false);
                    ivCheck.setSelected(false);
                    tvAgree.setBackgroundResource(R.drawable.welcome_tv_uncheck_bg);
                    ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.welcome_uncheck));
                } else {
                    tvAgree.setSelected(true);
                    ivCheck.setSelected(true);
                    tvAgree.setBackgroundResource(R.drawable.welcome_tv_checked_bg);
                    ivCheck.setImageDrawable(getResources().getDrawable(R.drawable.welcome_checked));
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvAgree.isSelected()) {
                    // Acceptance is stored before any navigation, so it is saved even if no next
                    // screen is chosen.
                    SharedPreferencesTools.setValue(AgreeProtocolActivity.this, "protocol", "YES", "protocol");
                    if (TextUtils.isEmpty(from)) {
                        autoEnter();
                    } else if ("yd".equals(from)) {
                        ydEnter();
                    }
                    // Finishing after starting the next screen removes this one from the back
                    // stack.
                    finish();
                } else {
                    Toast.makeText(AgreeProtocolActivity.this, "您需要先勾选《用户协议和隐私政策》", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * These fields are filled by autoEnter from the extras of the intent that launched this
     * screen.
     */
    int newsID, type, infoType;
    String url;
    boolean isLive;
    int liveType;

    private void autoEnter() {
        // The main screen is started first and any detail screen is pushed over it, so pressing
        // back from the detail lands on the main screen.
        Intent startIntent = new Intent(this, MainFragmentActivity.class);
        startActivity(startIntent);
        // The launching intent is itself re-targeted with setClass, so every original extra
        // travels on to the detail screen.
        Intent intent = getIntent();
        newsID = getIntent().getIntExtra("newsID", -1);
        // Missing extras fall back to defaults. A type of -10 matches no case and opens the
        // default text detail. A newsID of -1 skips the detail entirely.
        type = getIntent().getIntExtra("type", -10);
        infoType = getIntent().getIntExtra("infoType", -1);
        url = getIntent().getStringExtra("url");
        isLive = getIntent().getBooleanExtra("isLive", false);
        liveType = getIntent().getIntExtra("liveType", 0);
        // Only a positive id opens a detail screen. For example, a missing newsID gives -1 and
        // only the main screen appears.
        if (newsID > 0) {
            intent.putExtra("newsID", newsID);
            // The id is written under both spellings so a receiver can read either one.
            intent.putExtra("newsId", newsID);
            intent.putExtra("type", type);
            intent.putExtra("infoType", infoType);
            // The checks are ordered: infoType 2 wins even for live items. A live item with
            // liveType 1 or 2 but an empty url falls through to the type switch below.
            if (infoType == 2) {
                intent.setClass(this, SubjectDetail4ListView.class);
            } else if (isLive && liveType == 0) {
                intent.setClass(this, LiveDetileActivity.class);
            } else if (isLive && liveType == 1 && !TextUtils.isEmpty(url)) {// 网页直播
                intent.setClass(this, LivewebviewDetilsActivity.class);
            } else if (isLive && liveType == 2 && !TextUtils.isEmpty(url)) {//视频直播
                intent.setClass(this, LivevideoActivity.class);
            } else {
                // Types 0 and 2 open the same text detail, as does any other type; 3 and 6 both open the voice detail.
                switch (type) {
                    case 0:
                        intent.setClass(this, NewsDetailActivity.class);
                        break;
                    case 1:
                        intent.setClass(this, ImgNewsDetailActivity.class);
                        break;
                    case 2:
                        intent.setClass(this, NewsDetailActivity.class);
                        break;
                    case 3:
                        intent.setClass(this, VoiceNewsDetailActivity.class);
                        break;
                    case 6:
                        intent.setClass(this, VoiceNewsDetailActivity.class);
                        break;
                    default:
                        intent.setClass(this, NewsDetailActivity.class);
                        break;
                }
            }
            startActivity(intent);
        }
    }

    /**
     * This path opens only the main screen and ignores any detail extras.
     */
    private void ydEnter() {
        Intent intent = new Intent(this, MainFragmentActivity.class);
        startActivity(intent);
    }

}
