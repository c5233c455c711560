/*
 * A profile and settings screen. onCreate binds the views, applies an asset typeface, shows the
 * version and cache size, and routes every clickable to a Click listener that dispatches on view
 * identity. initPage then restores the saved font-size, push and Wi-Fi choices. onResume
 * re-evaluates the works-manager row from PublicValue.USER and refreshes the name and avatar
 * through checkUserIsLogin. The pushOpen and WifiOpen flags mirror the stored preference strings:
 * Click flips them and writes them back under the same keys that initPage reads.
 */
package com.garlevel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.garlevel.UI.CircleImageView;
import com.garlevel.base.BaseActivity;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.AboutUsActivity;
import com.garlevel.hljrb.jb.McollectActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.$;
import com.garlevel.tools.DataCleanManager;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.ToastUtils;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.LoginActivity;
import com.garlevel.zslj.user.UpdateUserInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的模块
 *
 */
public class MineActivity extends BaseActivity {


    Button back, textcollect, cacheClear, button_aboutus,
            button_textsize, button_bm, button_night;
    private WindowManager.LayoutParams lp;

    /**
     * Both flags start as true; initPage overwrites them from preferences, and Click toggles them
     * and persists them.
     */
    private boolean pushOpen = true;
    private boolean WifiOpen = true;
    Button button_push, button_wifi;
    TextView userName, vote, button_version;
    LinearLayout layout_1, ll_works_manager;

    RelativeLayout recommend, rlProtocol;
    CircleImageView mylogon;
    TextView textView11, textView2, textView3, textView4, textView5, textView6, textView7,tv_works_manager, textView8, textView9;
    DisplayImageOptions options;
    ImageLoader loader;
    String cacheSize;
    DataCleanManager manager = new DataCleanManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);


        // All views are looked up before any typeface, text or listener is applied to them below.
        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        back = (Button) findViewById(R.id.back);//点击返回
        textcollect = (Button) findViewById(R.id.textcollect);
        button_night = (Button) findViewById(R.id.button_night);
        button_push = (Button) findViewById(R.id.button_push);
        button_wifi = (Button) findViewById(R.id.button_wifi);
        button_textsize = (Button) findViewById(R.id.button_textsize);
        cacheClear = (Button) findViewById(R.id.cacheClear);
        button_bm = (Button) findViewById(R.id.button_bm);
        ll_works_manager = (LinearLayout) findViewById(R.id.ll_works_manager);
        recommend = (RelativeLayout) findViewById(R.id.recommend);
        mylogon = (CircleImageView) findViewById(R.id.mylogon);
        userName = (TextView) findViewById(R.id.userName);
        button_aboutus = (Button) findViewById(R.id.button_aboutus);

        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        textView6 = (TextView) findViewById(R.id.textView6);
        textView7 = (TextView) findViewById(R.id.textView7);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView9 = (TextView) findViewById(R.id.textView9);
        textView11 = (TextView) findViewById(R.id.textview11);
        textView11 = (TextView) findViewById(R.id.textview11);
        button_version = (TextView) findViewById(R.id.button_version);
        vote = (TextView) findViewById(R.id.vote);
        rlProtocol = findViewById(R.id.rl_protocol);
        tv_works_manager = findViewById(R.id.tv_works_manager);


        Typeface fontFace = Typeface.createFromAsset(this.getAssets(), "fonts/HWZS.TTF");
        textView2.setTypeface(fontFace);
        textView3.setTypeface(fontFace);
        textView4.setTypeface(fontFace);
        textView5.setTypeface(fontFace);
        textView6.setTypeface(fontFace);
        textView7.setTypeface(fontFace);
        textView8.setTypeface(fontFace);
        textView9.setTypeface(fontFace);
        textView11.setTypeface(fontFace);
        userName.setTypeface(fontFace);
        vote.setTypeface(fontFace);
        button_version.setTypeface(fontFace);
        tv_works_manager.setTypeface(fontFace);


        // Builds the label from the version string; for example, if Tools.getVision returns 2.1,
        // the label reads V2.1版本.
        button_version.setText("V" + Tools.getVision(this) + "版本");
        try {
            // Measures only the external cache directory; if it throws, the button keeps its
            // layout text.
            cacheSize = DataCleanManager.getCacheSize(getExternalCacheDir());
            cacheClear.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userName.setOnClickListener(new Click());

        lp = getWindow().getAttributes();

        // Each view gets its own Click instance, but Click holds no state of its own and reads
        // only activity fields, so the instances behave identically.
        back.setOnClickListener(new Click());
        textcollect.setOnClickListener(new Click());
        button_night.setOnClickListener(new Click());
        button_push.setOnClickListener(new Click());
        button_wifi.setOnClickListener(new Click());
        button_textsize.setOnClickListener(new Click());//字体大小
        cacheClear.setOnClickListener(new Click());//清理缓存
        button_aboutus.setOnClickListener(new Click());//关于我们
        button_bm.setOnClickListener(new Click());
        vote.setOnClickListener(new Click());
        rlProtocol.setOnClickListener(new Click());//用户协议
        recommend.setOnClickListener(new Click()); // 点击推荐

        // Hides the works-manager row when there is no user, the binding is empty, or the binding
        // is "0"; onResume repeats this test and can show the row again.
        if (PublicValue.USER == null || $.isEmpty(PublicValue.USER.getBinding()) || PublicValue.USER.getBinding().equals("0")) {
            ll_works_manager.setVisibility(View.GONE);
        }
        // Re-tests the binding at tap time: a binding that is non-empty and not "0" opens
        // WorksListActivity, and anything else shows a toast asking the user to log in again.
        ll_works_manager.setOnClickListener(v->{
            if (!$.isEmpty(PublicValue.USER.getBinding()) && !PublicValue.USER.getBinding().equals("0")) {
                System.out.println("PublicValue.USER.getBinding() = " + PublicValue.USER.getBinding());
                startActivity(new Intent(this,WorksListActivity.class));
            } else {
                ToastUtils.show("需要重新登录获取更多用户信息才能进入作品管理区域");
            }
        });

        setNeedBackGesture(true);
        loader = ImageLoader.getInstance();
        // The same placeholder covers an empty URI, a failed load and the loading phase.
        // resetViewBeforeLoading clears the previous avatar, RGB_565 uses 2 bytes per pixel, and
        // the fade-in lasts 300 ms. loader and options are set here in onCreate because
        // checkUserIsLogin, which first runs from onResume, uses them.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.user_login_btn) // resource
                // or
                // drawable
                .showImageOnFail(R.drawable.user_login_btn) // resource or
                // drawable
                .showImageOnLoading(R.drawable.user_login_btn) // resource or
                // drawable
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Runs after the buttons are bound because it sets their text and backgrounds.
        this.initPage();

    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // Reads the map that setFontSize saves under FONT_SIZE; only its name entry is used here.
        // A null map leaves the button's layout text, and an exception while reading falls back to
        // 中.
        Map<String, String> params = SharedPreferencesTools.getValue(this, "FONT_SIZE");
        if (params != null) {
            try {
                button_textsize.setText(params.get("name"));
            } catch (Exception e) {
                button_textsize.setText("中");
            }
        }

        String value = null;
        value = SharedPreferencesTools.getValue(this, "IS_PUSH",
                "IS_PUSH");
        Log.i("jpush************", value);
        // Null or empty means nothing was ever saved, so push defaults to on; otherwise only the
        // exact string true counts as on, so false or TRUE both mean off.
        pushOpen = value == null || "".equals(value) ? true : "true"
                .equals(value);

        if (pushOpen) {
            button_push.setBackgroundResource(R.drawable.img_open);
        } else {
            button_push.setBackgroundResource(R.drawable.img_close);
        }

        value = SharedPreferencesTools.getValue(this, "WIFI", "WIFI");
        // Same parsing rule as for push: missing or empty means on, and only the exact string true
        // means on after that.
        WifiOpen = value == null || "".equals(value) ? true : "true"
                .equals(value);
        if (WifiOpen) {
            button_wifi.setBackgroundResource(R.drawable.img_open);
        } else {
            button_wifi.setBackgroundResource(R.drawable.img_close);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so the row follows whatever PublicValue.USER holds
        // at that moment.
        if (PublicValue.USER == null || $.isEmpty(PublicValue.USER.getBinding()) || PublicValue.USER.getBinding().equals("0")) {
            ll_works_manager.setVisibility(View.GONE);
        } else {
            ll_works_manager.setVisibility(View.VISIBLE);
        }

        checkUserIsLogin();
    }



    /**
     * 用户登录
     */
    public void checkUserIsLogin() {

        // The name and avatar come from Tools.getUserInfo, while the userName click branches on
        // PublicValue.USER. A non-null member shows the nickname and loads the photo URL with the
        // placeholder options; null resets to the login prompt and the default image.
        Member muser = Tools.getUserInfo(this);
        if (muser != null) {
            userName.setText(muser.getNickname());
            Tools.log(muser.getPhoto());
            loader.displayImage(muser.getPhoto(), mylogon, options);
        } else {
            userName.setText("登录/注册");
            mylogon.setImageResource(R.drawable.user_login_btn);
        }
    }

    /**
     * 设置网页字体大小
     */
    public void setFontSize() {
        String[] items = getResources().getStringArray(R.array.font_size);
        new AlertDialog.Builder(this).setTitle("正文字体").setItems(items,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The index is the tapped position in R.array.font_size: 0 maps to 大, 1 to
                        // 中 and 2 to 小. Any other index leaves the static fields unchanged, but
                        // they are still saved below.
                        switch (item) {
                            case 0:
                                button_textsize.setText("大");
                                SharedPreferencesTools.NORMALSIZE = 0;
                                SharedPreferencesTools.SIZENAME = "大";
                                break;
                            case 1:
                                button_textsize.setText("中");
                                SharedPreferencesTools.NORMALSIZE = 1;
                                SharedPreferencesTools.SIZENAME = "中";
                                break;
                            case 2:
                                button_textsize.setText("小");
                                SharedPreferencesTools.NORMALSIZE = 2;
                                SharedPreferencesTools.SIZENAME = "小";
                                break;
                        }
                        // Saves both entries as strings; for example, tapping item 1 stores name 中
                        // and size 1 under FONT_SIZE, which initPage reads back.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("name", SharedPreferencesTools.SIZENAME);
                        params.put("size", SharedPreferencesTools.NORMALSIZE + "");
                        SharedPreferencesTools.setValue(MineActivity.this, params, "FONT_SIZE");
                    }
                }).show();
    }


    /**
     * Dispatches by comparing the clicked view against the bound fields; a view that matches no
     * branch does nothing.
     */
    class Click implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view == back) {
                finish();
            } else if (view == vote) {
                Intent intentVote = new Intent(MineActivity.this, VoteListActivity.class);
                MineActivity.this.startActivity(intentVote);
            } else if (view == userName) {
                // No in-memory user opens login; otherwise the user goes to profile editing.
                if (PublicValue.USER == null) {
                    Intent intent = new Intent(MineActivity.this,
                            LoginActivity.class);
                    MineActivity.this
                            .startActivity(intent);
                } else {
                    Intent intent = new Intent(MineActivity.this, UpdateUserInfoActivity.class);
                    MineActivity.this.startActivity(intent);
                }
            } else if (view == button_bm) {
                // this button has no action
            } else if (view == textcollect) {
                Intent intent = new Intent(MineActivity.this, McollectActivity.class);
                MineActivity.this.startActivity(intent);
            } else if (view == recommend) {
                Intent intent = new Intent(MineActivity.this, RecommendActivity.class);
                MineActivity.this.startActivity(intent);
            } else if (view == button_push) {
                // The toggle keeps four things in step: the button image, the push SDK state, the
                // flag, and the stored IS_PUSH string that initPage parses on the next launch.
                if (pushOpen) {
                    button_push.setBackgroundResource(R.drawable.img_close);
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                    pushOpen = false;
                } else {
                    button_push.setBackgroundResource(R.drawable.img_open);
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                    pushOpen = true;
                }

                SharedPreferencesTools.setValue(MineActivity.this, "IS_PUSH",
                        pushOpen ? "true" : "false", "IS_PUSH");

                Log.i("jpush", pushOpen ? "true" : "false");

            } else if (view == button_wifi) {
                // The Wi-Fi toggle only changes the image and saves the WIFI preference; it calls
                // nothing else here.
                if (WifiOpen) {
                    button_wifi.setBackgroundResource(R.drawable.img_close);
                    WifiOpen = false;
                } else {
                    button_wifi.setBackgroundResource(R.drawable.img_open);
                    WifiOpen = true;
                }

                SharedPreferencesTools.setValue(MineActivity.this, "WIFI",
                        WifiOpen ? "true" : "false", "WIFI");
                Log.i("tag", WifiOpen ? "true" : "false");

            } else if (view == button_textsize) {
                setFontSize();
            } else if (view == cacheClear) {
                //清理缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MineActivity.this);
                builder.setTitle("清理缓存");
                builder.setMessage("确定清除缓存吗?");
                builder.setPositiveButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Clears files first, then shows 0 KB and the success toast, and
                                // only after that clears the internal and external caches.
                                DataCleanManager.cleanFiles(getApplicationContext());
                                cacheClear.setText("0 KB");
                                Toast.makeText(getApplicationContext(),
                                        "缓存清理成功", Toast.LENGTH_SHORT).show();
                                DataCleanManager.cleanInternalCache(getApplicationContext());
                                DataCleanManager.cleanExternalCache(getApplicationContext());
                            }
                        });
                builder.setNegativeButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();

            } else if (view == button_aboutus) {
                Intent intent = new Intent(MineActivity.this, AboutUsActivity.class);
                MineActivity.this
                        .startActivity(intent);

            } else if (rlProtocol == view) {
                Intent intent = new Intent(MineActivity.this, LinkActivity.class);
                // LinkActivity receives the page to load through the url extra, here
                // PublicValue.GRYS_HTML.
                intent.putExtra("url", PublicValue.GRYS_HTML);
                MineActivity.this
                        .startActivity(intent);
            }
        }
    }


}
