/*
 * Shows a news draft for editing, or for creating when no "newsId" extra is given, with title,
 * author, an HTML body, category wheels, media attachments and an optional cover image. onCreate
 * wires the attachment adapter and cover controls, then posts a request that fills the news-type
 * wheel and, for an existing draft, a second one that fills the fields and attachments. Picked or
 * recorded media all return through onActivityResult with CHOOSE_REQUEST and go to
 * Magnum.uploadMultiFiles, which receives this activity and can reach the web view, the attachment
 * list and its adapter through the DraftDetailsView getters. The cover comes from an attachment
 * and can be cropped; the cropped file is uploaded through CropImagePresenter.
 */
package com.garlevel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.CropUtils;
import com.garlevel.UI.CommonTipDialog;
import com.garlevel.UI.MyDialog;
import com.garlevel.UI.datawheel.Bullet;
import com.garlevel.UI.datawheel.TVWithDataWheel;
import com.garlevel.base.BaseActivity;
import com.garlevel.bean.CentralDraftDetailBean;
import com.garlevel.bean.FileBean;
import com.garlevel.bean.HttpConstant;
import com.garlevel.bean.PublicDraftDetailBean;
import com.garlevel.bean.TypeWithStyle;
import com.garlevel.dialog.SelectFileDialog;
import com.garlevel.hljrb.jb.R;
import com.garlevel.interfaces.CropImageView;
import com.garlevel.interfaces.MvpView;
import com.garlevel.presenter.CropImagePresenter;
import com.garlevel.tools.$;
import com.garlevel.tools.GlideUtils;
import com.garlevel.tools.Magnum.ActionSheet;
import com.garlevel.tools.Magnum.BeanCallBack;
import com.garlevel.tools.Magnum.DraftDetailsView;
import com.garlevel.tools.Magnum.Magnum;
import com.garlevel.tools.Magnum.OKHttpUtils;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ToastUtils;
import com.garlevel.tools.fshttp.AttachmentAdapter;
import com.garlevel.tools.fswebview.ScrollContainListView;
import com.garlevel.tools.fswebview.SimpleWebViewLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.kmshack.newsstand.ScreenAdapter;

/**
 * Implements DraftDetailsView so upload helpers can read and update the editor, MvpView for
 * loading and error hooks, and CropImageView for the cropped-cover upload outcome.
 */
public class WorkDetailActivity extends BaseActivity implements DraftDetailsView,MvpView ,CropImageView{
    /**
     * Fields without private are assigned by WorkDetailActivity_ViewBinding when ButterKnife.bind
     * runs, so they are null before that call and after unbind.
     */
    TVWithDataWheel tv_news_type;
    TVWithDataWheel tv_tag;
    TVWithDataWheel tv_news_addr;
    ImageView back;
    EditText et_title;
    EditText et_author;
    SimpleWebViewLayout mSwl;
    LinearLayout ll_cover;
    ImageView iv_cover;
    ScrollContainListView lv_attachment;
    RelativeLayout rl_iv_wrapper;
    TextView tv_start_crop;
    TextView tv_delete_cover;
    TextView tv_preview;
    private ActionSheet mPhotoActionSheet;
    private ActionSheet mVideoActionSheet;
    private ActionSheet mAudioActionSheet;
    private SelectFileDialog selectFileDialog;
    /**
     * newsid is the "newsId" intent extra; isCreating becomes true when $.isEmpty accepts it, and
     * then no draft is loaded and the preview button is hidden.
     */
    private String newsid;
    private boolean isCreating = false;
    /**
     * The list shown by mAttachmentAdapter; it is changed in place (cleared, filled, items
     * removed), and each change in this class is followed by notifyDataSetChanged.
     */
    List<FileBean.FilesBean> mAttachmentList = new ArrayList<>();
    private AttachmentAdapter mAttachmentAdapter;
    CommonTipDialog commonTipDialog;
    /**
     * Current cover path: set from an attachment's real path, replaced after a crop upload, and
     * nulled when the cover delete is confirmed; the preview and crop handlers both read it.
     */
    private String mFaceImageUrl;
    /**
     * Holds only the most recent loading dialog created by showLoadingDialog.
     */
    private Dialog mDialog;
    /**
     * Created and attached when a crop starts; the UCrop branch of onActivityResult uploads the
     * cropped file through it.
     */
    private CropImagePresenter mCropImagePresenter;
    /**
     * Set false when an attachment becomes the cover and true when the cover delete button is
     * tapped.
     */
    private boolean noCoverimg=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenAdapter.adaptScreen(this);
        setContentView(R.layout.activity_workdetail);
        // Binds the view fields and click handlers; it must come before every use of those fields
        // below.
        ButterKnife.bind(this);

        mAttachmentAdapter = new AttachmentAdapter(mAttachmentList);
        // Turns on the per-item set-as-cover control whose clicks reach setOnSetFaceListener
        // below.
        mAttachmentAdapter.enableSetFace();
        lv_attachment.setAdapter(mAttachmentAdapter);
        // Each item view's tag carries its list position, which these listeners cast back to
        // Integer to index mAttachmentList.
        mAttachmentAdapter.setOnItemImgClickListener(v -> goItemDetails((Integer) v.getTag()));
        mAttachmentAdapter.setOnItemDeleteClickListener(v -> {
            showDelDialog((Integer) v.getTag());
        });

        // Making an attachment the cover shows the cover block and loads that item's real path
        // into iv_cover; e.g. tapping the third item (tag 2) uses
        // mAttachmentList.get(2).getRealPath().
        mAttachmentAdapter.setOnSetFaceListener(v -> {
            int index=(Integer) v.getTag();
            ll_cover.setVisibility(View.VISIBLE);
            mFaceImageUrl = mAttachmentList.get(index).getRealPath();
            GlideUtils.loadImage(WorkDetailActivity.this, mFaceImageUrl, iv_cover);
            noCoverimg=false;
        });

        tv_delete_cover.setOnClickListener(v -> {
            // Opens a confirmation; the cover block is hidden and its URL cleared only in the
            // dialog's onEnter.
            showDelFaceDialog();
            noCoverimg=true;
        });
        // Tapping the cover opens a full-screen preview of mFaceImageUrl.
        rl_iv_wrapper.setOnClickListener(v -> PictureSelector.create(WorkDetailActivity.this)
                .themeStyle(R.style.picture_newgen_style)
                .openExternalPreview(mFaceImageUrl,true));

        tv_start_crop.setOnClickListener(v -> {
            // 启动
            mCropImagePresenter = new CropImagePresenter();
            mCropImagePresenter.attachView(this);
            // CropUtils starts the crop; its result comes back to onActivityResult with
            // UCrop.REQUEST_CROP.
            CropUtils.startCrop(mFaceImageUrl, this, WorkDetailActivity.this);
        });

        newsid = getIntent().getStringExtra("newsId");
        if ($.isEmpty(newsid)) {
            isCreating = true;
        }

        // Asks for the news-type options with foredit set to 1 and the logged-in member's binding;
        // this request is sent in both modes, so newsid may be empty or null here.
        Map<String, String> map = new HashMap<>();
        map.put("newsid",newsid);
        map.put("foredit","1");
        map.put("memberid",PublicValue.USER.getBinding());

        OKHttpUtils.post(HttpConstant.BASE_URL + "reviewOrEditor.do", map, new BeanCallBack<PublicDraftDetailBean>() {
                    @Override
                    public void onReturn(PublicDraftDetailBean bean) {
                        // The wheel is filled only when the style list passes $.isNotEmpty;
                        // otherwise tv_news_type is left untouched.
                        if ($.isNotEmpty(bean.getApp_newstype_showstyle())) {
                            List<Bullet> bullets = new ArrayList<>();
                            for (TypeWithStyle style : bean.getApp_newstype_showstyle()) {
                                // Each style's value becomes the bullet id and its key the shown
                                // label.
                                bullets.add(new Bullet(style.getValue(), style.getKey()));
                            }
                            // Preselects the style whose value equals the draft's newsType; e.g.
                            // for values [3, 5, 7] and newsType 5 the loop stops at i = 1, and
                            // with no match the index stays 0 so the first style is selected.
                            int currentCheck=0;
                            for(int i=0;i<bean.getApp_newstype_showstyle().size();i++){
                                if(bean.getApp_newstype_showstyle().get(i).getValue()==bean.getApp_extra().getNewsType()){
                                    currentCheck = i;
                                    break;
                                }
                            }
                            tv_news_type.setData(currentCheck, bullets);
                        }
                    }
                });

        // The address and tag wheels get fixed two-item lists with the first item selected.
        List<Bullet> bullets = new ArrayList<>();
        bullets.add(new Bullet(0, "法国"));
        bullets.add(new Bullet(1, "俄罗斯"));
        tv_news_addr.setData(0, bullets);

        List<Bullet> bullets2 = new ArrayList<>();
        bullets2.add(new Bullet(0, "头条"));
        bullets2.add(new Bullet(1, "趣闻"));
        tv_tag.setData(0,bullets2);

        //有id则是编辑老稿件，没有就是新建
        if (!isCreating) {
            // Loads the existing draft by the same id and fills title, author and HTML body;
            // attachments replace the list only when the response's files pass $.isNotEmpty,
            // otherwise the current list stays.
            Map<String, String> params = new HashMap<>();
            params.put("newsid", getIntent().getStringExtra("newsId"));
            OKHttpUtils.post(HttpConstant.BASE_URL + "getNewsSourceByID.do?", params, new BeanCallBack<CentralDraftDetailBean>() {
                @Override
                public void onReturn(CentralDraftDetailBean bean) {
                    et_title.setText(bean.getTitle());
                    et_author.setText(bean.getAuthor());

                    mSwl.loadBodyHtml(bean.getBodyHtml());

                    if ($.isNotEmpty(bean.getFiles())) {
                        mAttachmentList.clear();
                        mAttachmentList.addAll(bean.getFiles());
                        mAttachmentAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Preview opens by newsid, which a new draft lacks, so the button is hidden.
            tv_preview.setVisibility(View.GONE);
        }


    }

    /**
     * Resets Magnum.whatIsInserted, builds the media-type dialog once and reuses it, then requests
     * storage, camera and microphone permissions on every call; the dialog opens only when the
     * permission result is true, otherwise a toast is shown.
     */
    void chooseFile() {
        Magnum.whatIsInserted = -1;
        if (selectFileDialog == null)
            selectFileDialog = new SelectFileDialog.Builder(this)
                    .setOnMenuOnClickListener(new SelectFileDialog.OnMenuOnClickListener() {
                        @Override
                        public void onPicture() {
                            showPhotoSheet();
                        }

                        @Override
                        public void onVideo() {
                            showVideoSheet();
                        }

                        @Override
                        public void onAudio() {
                            showAudioSheet();
                        }
                    }).create();
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
            if (aBoolean) {
                selectFileDialog.show();
            } else {
                ToastUtils.show("选择文件必须具备相应的权限");
            }
        });
    }
    /**
     * Shared click handler for the three wheel views; the cast means it must only be bound to
     * TVWithDataWheel views.
     */
    public void onclick(View view){
        ((TVWithDataWheel)view).onclick();
    }
    /**
     * Bound to the back button; closes the screen.
     */
    public void onViewClicked() {
        this.finish();
    }

    /**
     * Opens WorkPreviewActivity with the draft id under the "draftId" key.
     */
    public void preview() {
        Bundle bundle = new Bundle();
        bundle.putString("draftId", newsid);
        readyGo(WorkPreviewActivity.class, bundle);
    }

    /**
     * Each call builds a fresh sheet and stores it in the field, so the item lambdas, which read
     * the field when clicked, dismiss this sheet before launching the picker.
     */
    private void showPhotoSheet() {
        mPhotoActionSheet = new ActionSheet.DialogBuilder(this)
                .addSheet(getString(R.string.gallery), v1 -> {
                    mPhotoActionSheet.dismiss();
                    gallery();
                })
                .addSheet(getString(R.string.camera), v1 -> {
                    mPhotoActionSheet.dismiss();
                    camera();
                })
                .addCancelListener(v -> mPhotoActionSheet.dismiss())
                .create();
    }

    /**
     * Same pattern as showPhotoSheet, for local or recorded video.
     */
    private void showVideoSheet() {
        mVideoActionSheet = new ActionSheet.DialogBuilder(this)
                .setTitle("视频选择")
                .addSheet(getString(R.string.local_video), v1 -> {
                    mVideoActionSheet.dismiss();
                    video();
                })
                .addSheet(getString(R.string.record_video), v1 -> {
                    mVideoActionSheet.dismiss();
                    record();
                })
                .addCancelListener(v -> mVideoActionSheet.dismiss())
                .create();
    }

    /**
     * Same pattern as showPhotoSheet, for local or recorded audio.
     */
    private void showAudioSheet() {
        mAudioActionSheet = new ActionSheet.DialogBuilder(this)
                .setTitle("音频选择")
                .addSheet(getString(R.string.local_audio), v1 -> {
                    mAudioActionSheet.dismiss();
                    audio();
                })
                .addSheet(getString(R.string.record_audio), v1 -> {
                    mAudioActionSheet.dismiss();
                    recordAudio();
                })
                .addCancelListener(v -> mAudioActionSheet.dismiss())
                .create();
    }

    /**
     * All pickers, cameras and recorders here use PictureConfig.CHOOSE_REQUEST, so
     * onActivityResult sends every result to the same upload call whatever the media type.
     */
    private void camera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Multi-select of 1 to 9 images, four per row, with no camera tile in the grid.
     */
    private void gallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_newgen_style)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void recordAudio() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofAudio())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Unlike gallery, the audio and video pickers set no maxSelectNum.
     */
    private void audio() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAudio())
                .theme(R.style.picture_newgen_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void record() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofVideo())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void video() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_newgen_style)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .glideOverride(160, 160)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Picks the viewer by fileType: 1 plays audio and 2 plays video from the play path, and any
     * other value previews the large image; e.g. fileType 0 falls to the image branch.
     */
    private void goItemDetails(int pos) {
        FileBean.FilesBean filesBean = mAttachmentList.get(pos);
        if (filesBean.getFileType() == 1) {
            PictureSelector.create(WorkDetailActivity.this).externalPictureAudio(filesBean.getPlayPath());
        } else if (filesBean.getFileType() == 2) {
            PictureSelector.create(WorkDetailActivity.this).externalPictureVideo(filesBean.getPlayPath());
        } else {
            PictureSelector.create(WorkDetailActivity.this).themeStyle(R.style.picture_newgen_style)
                    .openExternalPreview(filesBean.getLargeImgPath(),true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Hands the whole result intent to Magnum with false as the second argument and
                // this activity as the view.
                Magnum.uploadMultiFiles(data, false, this);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                //裁剪图片成功
                Uri uri = UCrop.getOutput(data);
                // The cropped output path is wrapped as a File and uploaded by the presenter
                // attached to this activity in tv_start_crop's handler.
                String path = uri.getPath();
                mCropImagePresenter.upload(new File(path));

            }
        }
    }

    /**
     * These MvpView hooks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty(String msg, View.OnClickListener listener) {

    }

    @Override
    public void showError(boolean isNetError, String msg, View.OnClickListener listener) {

    }

    /**
     * Expose the live editor objects to DraftDetailsView users; getAttachments returns the field
     * itself, so a caller that changes it needs notifyDataSetChanged on getAdapter().
     */
    @Override
    public SimpleWebViewLayout getWebview() {
        return mSwl;
    }

    @Override
    public List<FileBean.FilesBean> getAttachments() {
        return mAttachmentList;
    }

    @Override
    public AttachmentAdapter getAdapter() {
        return mAttachmentAdapter;
    }

    @Override
    public void uploadFail(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * The msg arguments are ignored and a fixed label is used; each call creates a new dialog and
     * overwrites mDialog, so hideLoadingDialog dismisses only the latest one.
     */
    @Override
    public void showLoadingDialog(String... msg) {
        mDialog = MyDialog.createLoadingDialog(this, "正在上传");
        mDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void uploadCropSuccess(FileBean fileBean) {
        // Takes the first returned file's real path as the new cover and reloads iv_cover.
        mFaceImageUrl = fileBean.getFiles().get(0).getRealPath();
        GlideUtils.loadImage(WorkDetailActivity.this, mFaceImageUrl, iv_cover);
    }

    @Override
    public void uploadCropFail(String msg) {
        ToastUtils.show("裁剪图片上传失败，\n" + msg);
    }

    private void showDelFaceDialog() {
        commonTipDialog = new CommonTipDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent("确认删除封面图？")
                .setCommonTipDialogInterface(new CommonTipDialog.CommonTipDialogInterface() {
                    @Override
                    public void onEnter() {
                        ll_cover.setVisibility(View.GONE);
                        mFaceImageUrl = null;
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        commonTipDialog.show();
    }

    /**
     * pos is captured when the dialog opens and the item is removed only on confirm; cancel leaves
     * the list unchanged.
     */
    private void showDelDialog(int pos) {
        commonTipDialog = new CommonTipDialog.Builder(this)
                .setTitle(getString(R.string.tip))
                .setContent("删除后无法恢复，确定删除这条附件吗？")
                .setCommonTipDialogInterface(new CommonTipDialog.CommonTipDialogInterface() {
                    @Override
                    public void onEnter() {
                        mAttachmentList.remove(pos);
                        mAttachmentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
        commonTipDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing loading dialog from outliving the activity's window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
