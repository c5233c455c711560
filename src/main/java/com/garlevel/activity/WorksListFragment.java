/*
 * Shows one of three work lists in a RecyclerView inside a SmartRefreshLayout, picked by the int
 * "type" argument. WorkListPresenter fetches each page and calls back refresh, loadMore or
 * loadError. Row actions from WorklistAdapter either open a PublishDialog, whose answer returns
 * through requestTimedPublish, or post straight to the server with OKHttpUtils. Most successful
 * actions call refreshAllFragment, which reloads every instance registered in
 * PublicValue.ThreeWLFs. initData builds mParams, and the refresh and load-more listeners later
 * change its "page" entry. A VaryViewHelperController over mLContent switches between the loading,
 * empty and error overlays.
 */
package com.garlevel.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.view.TimePickerView;
import com.garlevel.UI.MyDialog;
import com.garlevel.UI.dialog.PublishDialog;
import com.garlevel.UI.loading.VaryViewHelperController;
import com.garlevel.adapter.WorklistAdapter;
import com.garlevel.bean.Baseresp;
import com.garlevel.bean.HttpConstant;
import com.garlevel.bean.WorkListBean;
import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.R;
import com.garlevel.interfaces.IRequestTimedPublish;
import com.garlevel.interfaces.WorkListView;
import com.garlevel.presenter.WorkListPresenter;
import com.garlevel.tools.$;
import com.garlevel.tools.DateUtils;
import com.garlevel.tools.Magnum.BeanCallBack;
import com.garlevel.tools.Magnum.OKHttpUtils;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksListFragment extends Fragment implements WorkListView, WorklistAdapter.onSlidingViewClickListener, IRequestTimedPublish{

    /**
     * These three values match the listType read from the arguments and given to the adapter and
     * presenter.
     */
    public static int TYPE_DaiBianji = 0;
    public static int TYPE_DingShiFaBu = 1;
    public static int TYPE_YiFabu = 2;
    /**
     * onActivityResult only reacts to this request code.
     */
    private static final int UPDATE_NEWS_CODE = 1;
    private Unbinder mBinder;
    /**
     * 存放加载完整数据的list集合的线性布局
     */
    LinearLayout mLContent;
    SmartRefreshLayout mRL;
    RecyclerView mRV;

    //*********************************************************************************************
    /**
     * 筛选项的控件
     */ //*****************************************************************************************
    private TextView mTvFenlei, mTvStartTime, mTvEndTime;
    private TimePickerView mTpv;
    private ImageButton ib_ok;
    private RadioGroup mRgStatus;
    private TextView reset;
    private RadioButton rb_not_submit;
    //*********************************************************************************************
    /**
     * 控制显示加载标志的图层
     */
    //********************************************************************************************
    private VaryViewHelperController mVaryViewHelperController;
    //********************************************************************************************

    private WorkListPresenter mPresenter;
    /**
     * The adapter holds this same list object, so refresh and loadMore change it in place and then
     * call notifyDataSetChanged.
     */
    private List<WorkListBean.DataBean> mList = new ArrayList<>();
    private WorklistAdapter mAdapter;

    /**
     * Id of the last item on the latest page. Load-more sends it as "page", so paging goes by item
     * id rather than page number.
     */
    private String mStartId = "0";

    private String startTime = DateUtils.getNowDate(DateUtils.DatePattern.ONLY_DAY);
    private String endTime = DateUtils.getNowDate(DateUtils.DatePattern.ONLY_DAY);

    private String mStatus = "2";

    /**
     * Stays null until initData runs. The refresh, load-more and retry handlers all write into it,
     * so initData must run before any of them.
     */
    private Map<String, String> mParams;
    private int listType;//待编辑 定时发布 已发布 type分别对应为0 1 2

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a WorksListActivity, or this cast throws ClassCastException.
        // The mask is the view that fades in behind the publish dialogs.
        mask = ((WorksListActivity) getActivity()).mask;
        // getArguments() must not be null. If the bundle has no "type" key, getInt returns 0,
        // which is TYPE_DaiBianji.
        listType = getArguments().getInt("type");
        System.out.println("创建WLF,type=" + listType);
        View view = inflater.inflate(R.layout.layout_common_listview, null);//兼容3个viewpager类型的wlf
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The bundle should carry the int "type" that onCreateView reads.
     */
    public static WorksListFragment newInstance(Bundle bundle) {
        WorksListFragment fragment = new WorksListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinder = ButterKnife.bind(this, view);

        // Must come before initData, because showLoading throws IllegalArgumentException while
        // this controller is null.
        mVaryViewHelperController = new VaryViewHelperController(mLContent);
        // The presenter is attached before initData, because initData calls getList at once.
        mPresenter = new WorkListPresenter(getActivity());
        mPresenter.attachView(this);

        initData();

        mAdapter = new WorklistAdapter(getActivity(), mList, listType);
        mAdapter.setOnSlidListener(this);
        mRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRV.setAdapter(mAdapter);
        mRV.setItemAnimator(new DefaultItemAnimator());

        mRL.setEnableLoadmore(true);
        mRL.setEnableAutoLoadmore(true);
        // A pull-to-refresh always asks for page "0", so the next refresh callback replaces the
        // whole list.
        mRL.setOnRefreshListener(refreshlayout -> {
            mParams.put("page", "0");
            mPresenter.getList(mParams, listType);
        });
        // Load-more sends the last seen id. For example, if the last item's id was 57, the request
        // carries page=57.
        mRL.setOnLoadmoreListener(refreshlayout -> {
            mParams.put("page", mStartId);
            mPresenter.getList(mParams, listType);
        });
        System.out.println("WorksListFragment.onViewCreated,listType:" + listType);
        // Every view creation adds this fragment to the shared list that refreshAllFragment walks;
        // onDestroyView takes it out again.
        PublicValue.ThreeWLFs.add(this);
        System.out.println("PublicValue.ThreeWLFs.size() = " + PublicValue.ThreeWLFs.size());
    }

    /**
     * Builds a fresh parameter map: page "0", size "20" and the user's binding. Any earlier page
     * cursor is dropped, so this reloads from the start behind the loading overlay. It runs on
     * first view creation and after a delete.
     */
    public void initData() {
        System.out.println("WorksListFragment.initData");
        showLoading();
        mParams = new HashMap<>();
        mParams.put("page", "0");
        mParams.put("size", "20");
        mParams.put("id", PublicValue.USER.getBinding());
        mPresenter.getList(mParams, listType);
    }

    /**
     * Answers a first page or a pull-to-refresh. Both refresh indicators are stopped on every
     * path. An empty page shows the empty overlay, and tapping it repeats the request with the
     * current mParams. A non-empty page replaces mList completely. Any exception is caught and
     * printed, so a failed update does not end the fragment.
     */
    @Override
    public void refresh(List<WorkListBean.DataBean> list) {
        try {
            List<WorkListBean.DataBean> l = filterList(list);
            if (l.size() == 0) {
                mRL.finishRefresh();
                mRL.finishLoadmore();
                showEmpty(true, "空空如也......", v -> {
                    showLoading();
                    mPresenter.getList(mParams, listType);
                });
            } else {
                System.out.println("刷新结束");
                // For example, a page with ids 12, 9, 5 sets mStartId to "5" for the next
                // load-more.
                mStartId = "" + l.get(l.size() - 1).getId();
                mRL.finishRefresh();
                mRL.finishLoadmore();
                mList.clear();
                mList.addAll(l);
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadMore(List<WorkListBean.DataBean> datas) {
        if ($.isEmpty(datas)) {
            mRL.finishLoadmore();
            return;
        }
        List<WorkListBean.DataBean> l = filterList(datas);
        mStartId = "" + l.get(l.size() - 1).getId();
        mList.addAll(l);
        mAdapter.notifyDataSetChanged();
        mRL.finishLoadmore();
    }

    @Override
    public void onItemClick(View view, int position) {

        ToastUtils.show("服务端暂时未开通此功能");
    }

    /**
     * Stores the row for requestTimedPublish and opens a PublishDialog built with 1. The mask
     * fades from alpha 0 to 1 over 350 ms while the dialog shows.
     */
    @Override
    public void onDingshiClick(View view, int position) {
        positionInAction = position;
        publishDialog = new PublishDialog(getActivity(), 1);
        publishDialog.setOnCancelListener((View.OnClickListener) v -> publishDialog.dismiss());
        publishDialog.setIRequestTimedPublish(this);
        mask.setAlpha(0);
        mask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 1);
        animator.setDuration(350);
        animator.start();
        publishDialog.show();
    }

    /**
     * Goes through every registered fragment, this one included. Each one's overlay is restored
     * and autoRefresh is started, which fires its refresh listener and reloads page "0". Each
     * fragment in the list needs live mVaryViewHelperController and mRL fields; onDestroyView
     * removes a fragment before its views go away.
     */
    public void refreshAllFragment() {
        for (WorksListFragment f : PublicValue.ThreeWLFs) {
            f.mVaryViewHelperController.restore();
            f.mRL.autoRefresh();
        }
    }

    @Override
    public void requestTimedPublish(List<Category> selectedCates, String taskTime, int type) {
        Map map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        System.out.println("selectedCates.size:" + selectedCates.size());
        for (int i = 0; i < selectedCates.size(); i++) {
            System.out.println("selectedCates.get(i).getId()" + selectedCates.get(i).getId());
            sb.append(selectedCates.get(i).getId());
            if (i != selectedCates.size() - 1)
                sb.append(",");
        }
        map.put("usercode", PublicValue.USER.getBinding());
        // Only a timed publish carries the task time and the row's title.
        if (type == 1) {
            map.put("tasktime", taskTime);
            map.put("title", mList.get(positionInAction).getTitle());
        }
        if (type != 3)
            map.put("newsid", mList.get(positionInAction).getId() + "");
        // For type 3, the row's newsid goes in as "newsid" and the row's own id as "taskId".
        if (type == 3) {
            map.put("newsid", mList.get(positionInAction).getNewsid() + "");
            map.put("taskId", mList.get(positionInAction).getId() + "");
        }
        map.put("categoryid", sb.toString());
        if (type == 1) {
            showLoadingDialog("正在发送定时");
            // The loading dialog just created is passed along with the request. On code 1, this
            // list refreshes and then every list refreshes. The publish dialog closes whether or
            // not the call succeeded.
            OKHttpUtils.post(HttpConstant.BASE_URL + "addTask.do?", map, new BeanCallBack<Baseresp>() {
                @Override
                public void onReturn(Baseresp baseresp) {
                    if (baseresp.getcode() == 1) {
                        ToastUtils.show("定时成功");
                        if (mRL != null) mRL.autoRefresh();
                        System.out.println("ThreeWLFs.size() = " + PublicValue.ThreeWLFs.size());
                        refreshAllFragment();
                    } else {
                        ToastUtils.show("定时失败，请稍候重试");
                    }
                    publishDialog.dismiss();
                }
            }, dialog);
        } else if (type == 2) {
            showLoadingDialog("正在发布");
            OKHttpUtils.post(HttpConstant.BASE_URL + "pushNews.do?", map, new BeanCallBack<Baseresp>() {
                @Override
                public void onReturn(Baseresp baseresp) {
                    if (baseresp.getcode() == 1) {
                        ToastUtils.show("发布成功");
                        if (mRL != null) mRL.autoRefresh();
                        System.out.println("ThreeWLFs.size() = " + PublicValue.ThreeWLFs.size());
                        refreshAllFragment();
                    } else {
                        ToastUtils.show("发布失败，请稍候重试");
                    }
                    publishDialog.dismiss();
                }
            }, dialog);
        } else if (type == 3) {
            showLoadingDialog("正在发布");
            OKHttpUtils.post(HttpConstant.BASE_URL + "taskPushNews.do?", map, new BeanCallBack<Baseresp>() {
                @Override
                public void onReturn(Baseresp baseresp) {
                    if (baseresp.getcode() == 1) {
                        ToastUtils.show("发布成功");
                        if (mRL != null) mRL.autoRefresh();
                        System.out.println("ThreeWLFs.size() = " + PublicValue.ThreeWLFs.size());
                        refreshAllFragment();
                    } else {
                        ToastUtils.show("发布失败，请稍候重试");
                    }
                    publishDialog.dismiss();
                }
            }, dialog);
        }
    }

    /**
     * Posts push.do with the user's binding as adminid and the row id. The lists are not reloaded
     * afterwards, whatever the result.
     */
    @Override
    public void onTuisongClick(View view, int position) {
        Map map = new HashMap<>();
        map.put("adminid", PublicValue.USER.getBinding());
        map.put("newsid", mList.get(position).getId() + "");
        showLoadingDialog("正在推送");
        OKHttpUtils.post(HttpConstant.BASE_URL + "push.do?", map, new BeanCallBack<Baseresp>() {
            @Override
            public void onReturn(Baseresp baseresp) {
                if (baseresp.getcode() == 1) {
                    ToastUtils.show("推送成功");
                } else {
                    ToastUtils.show("推送失败，请稍候重试");
                }
            }
        }, dialog);
    }

    @Override
    public void onRukuClick(View view, int position) {
    }

    @Override
    public void onTransferClick(View view, int position) {

    }

    /**
     * On success, only this fragment reloads, through initData. Other registered lists are left as
     * they are.
     */
    @Override
    public void onShanchuClick(View view, int position) {
        Map map = new HashMap<>();
        map.put("newsid", mList.get(position).getId() + "");
        showLoadingDialog("正在删除");
        OKHttpUtils.post(HttpConstant.BASE_URL + "deleteNewsTransfer.do?", map, new BeanCallBack<Baseresp>() {
            @Override
            public void onReturn(Baseresp baseresp) {
                if (baseresp.getcode() == 1) {
                    ToastUtils.show("删除成功");
                    initData();
                } else {
                    ToastUtils.show("删除失败，请稍候重试");
                }
            }
        }, dialog);
    }

    private PublishDialog publishDialog;

    /**
     * Stays -1 until a dialog action records the row it was opened for.
     */
    private int positionInAction = -1;

    /**
     * Public, and set in onCreateView from the host activity.
     */
    public View mask;

    /**
     * Holds the latest loading dialog. Each showLoadingDialog call replaces it, and each request
     * is given it.
     */
    private Dialog dialog;

    /**
     * Same flow as onDingshiClick, but the PublishDialog is built with 2.
     */
    @Override
    public void onZhijieFabuClick(View view, int position) {
        positionInAction = position;
        publishDialog = new PublishDialog(getActivity(), 2);
        publishDialog.setOnCancelListener((View.OnClickListener) v -> publishDialog.dismiss());
        publishDialog.setIRequestTimedPublish(this);
        mask.setAlpha(0);
        mask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 1);
        animator.setDuration(350);
        animator.start();
        publishDialog.show();
    }

    /**
     * Same flow as onDingshiClick, but the PublishDialog is built with 3.
     */
    @Override
    public void onLijiFabuClick(View view, int position) {
        positionInAction = position;
        publishDialog = new PublishDialog(getActivity(), 3);
        publishDialog.setOnCancelListener((View.OnClickListener) v -> publishDialog.dismiss());
        publishDialog.setIRequestTimedPublish(this);
        mask.setAlpha(0);
        mask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, "alpha", 1);
        animator.setDuration(350);
        animator.start();
        publishDialog.show();
    }

    /**
     * Posts recall.do with the row id. On success, every registered list reloads.
     */
    @Override
    public void onCheHuiClick(View view, int position) {
        Map map = new HashMap<>();
        map.put("newsid", mList.get(position).getId() + "");
        showLoadingDialog("正在撤回");
        OKHttpUtils.post(HttpConstant.BASE_URL + "recall.do?", map, new BeanCallBack<Baseresp>() {
            @Override
            public void onReturn(Baseresp baseresp) {
                if (baseresp.getcode() == 1) {
                    ToastUtils.show("撤回成功");
                    refreshAllFragment();
                } else {
                    ToastUtils.show("撤回失败，请稍候重试");
                }
            }
        }, dialog);
    }

    /**
     * Hides the current loading dialog and returns true when the response is null.
     */
    private boolean preprocessReturnedBean(Baseresp baseresp) {
        hideLoadingDialog();
        return baseresp == null;
    }

    /**
     * Posts deleteTask.do with the row id as "id". On success, every registered list reloads.
     */
    @Override
    public void onPullback(View view, int position) {
        Map map = new HashMap<>();
        map.put("id", mList.get(position).getId() + "");
        showLoadingDialog("正在取消定时");
        OKHttpUtils.post(HttpConstant.BASE_URL + "deleteTask.do?", map, new BeanCallBack<Baseresp>() {
            @Override
            public void onReturn(Baseresp baseresp) {
                if (baseresp.getcode() == 1) {
                    ToastUtils.show("取消定时成功");
                    refreshAllFragment();
                } else {
                    ToastUtils.show("取消定时失败，请稍候重试");
                }
            }
        }, dialog);
    }

    /**
     * Shows the message and reloads this list from page "0" through autoRefresh.
     */
    @Override
    public void caozuoOk(String success_content) {
        ToastUtils.show(success_content);
        mRL.autoRefresh();
    }

    @Override
    public void caozuoFailed(String error_content) {
        ToastUtils.show(error_content);
    }

    @Override
    public void loadError(String page, String error) {
        if ($.isEmpty(error))
            error = "服务器返回了一个未知错误";
        ToastUtils.show(error);
        showError(true, error, v -> {
            showLoading();
            mParams.put("page", page);
            mPresenter.getList(mParams, listType);
        });
    }

    /*控制加载等待图*/
    public void showEmpty(boolean pullRefresh, String text, View.OnClickListener listener) {
        toggleShowEmpty(true, text, listener);
    }

    /**
     * true shows the error overlay with the given retry handler, and false brings back the
     * content. It throws if called before onViewCreated has created the controller.
     */
    public void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null == mVaryViewHelperController)
            throw new IllegalArgumentException("You must return a right target view for loading_flash_view");

        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Works like toggleShowError, but shows the empty overlay.
     */
    protected void toggleShowEmpty(boolean toggle, String emptyTip, View.OnClickListener onClickListener) {
        if (null == mVaryViewHelperController)
            throw new IllegalArgumentException("You must return a right target view for loading");

        if (toggle) {
            mVaryViewHelperController.showEmpty(emptyTip, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the list as it is.
        if (requestCode == UPDATE_NEWS_CODE && resultCode == Activity.RESULT_OK) {
            //刷新
            mRL.autoRefresh();
        }
    }

    /**
     * Both dialogs are dismissed so no window stays attached to the closing activity. This second
     * unbind usually follows the one in onDestroyView. The binding throws IllegalStateException
     * when it is already cleared, which is why the error is swallowed here.
     */
    @Override
    public void onDestroy() {
        if (dialog != null)
            dialog.dismiss();
        if (publishDialog != null)
            publishDialog.dismiss();
        super.onDestroy();
        try {
            mBinder.unbind();
        } catch (Exception ignored) {

        }
    }

    /**
     * Generic findViewById. The result type comes from the assignment target, so a wrong target
     * type only fails where the value is used.
     */
    public <T extends View> T $(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void showLoading() {
        toggleShowLoading(true);
    }

    /**
     * Like the other toggles, it needs the controller created in onViewCreated.
     */
    protected void toggleShowLoading(boolean toggle) {
        if (null == mVaryViewHelperController)
            throw new IllegalArgumentException("mVaryViewHelperController==null is not allowed");

        if (toggle) {
            mVaryViewHelperController.showLoading();
        } else {
            mVaryViewHelperController.restore();
        }
    }

    @Override
    public void hideLoading() {
        toggleShowLoading(false);
    }

    @Override
    public void showEmpty(String message, View.OnClickListener listener) {
        toggleShowEmpty(true, message, listener);
    }

    @Override
    public void showError(boolean pullRefresh, String errMsg, View.OnClickListener listener) {
        toggleShowError(pullRefresh, errMsg, listener);
    }

    /**
     * Uses "正在保存" when no text is passed. A new dialog is created on each call and replaces the
     * field.
     */
    @Override
    public void showLoadingDialog(String... params) {
        if (params.length <= 0)
            dialog = MyDialog.createLoadingDialog(getActivity(), "正在保存");
        else
            dialog = MyDialog.createLoadingDialog(getActivity(), params[0]);
        dialog.show();
    }

    /**
     * Needs showLoadingDialog to have run first, because the dialog field starts null.
     */
    @Override
    public void hideLoadingDialog() {
        dialog.hide();
    }

    /**
     * The result comes back through onActivityResult.
     */
    protected void readyGoForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    protected void readyGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (null != bundle)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Leaves the shared list, so refreshAllFragment never touches this fragment's views. Unbinding
     * sets mLContent, mRL and mRV to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PublicValue.ThreeWLFs.remove(this);
        mBinder.unbind();
    }

    //预留的数据过滤，目前原样返回
    private List<WorkListBean.DataBean> filterList(List<WorkListBean.DataBean> list) {
        return list;
    }

}
