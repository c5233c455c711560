/*
 * Drives the work-management list screens and the actions on their items, turning map-based
 * requests into calls on the attached WorkListView. List methods pick an endpoint and parse the
 * JSON into a WorkListBean. They use the "page" entry of the same map to send data to refresh when
 * page is "0" and to loadMore otherwise. Failures go to loadError with that page value. Action
 * methods parse a Baseresp and report caozuoOk or caozuoFailed with the server message. Callbacks
 * read the request map when they run, so the map must not be changed while a request is pending.
 */
package com.garlevel.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garlevel.activity.WorksListFragment;
import com.garlevel.bean.Baseresp;
import com.garlevel.bean.WorkListBean;
import com.garlevel.interfaces.WorkListView;
import com.garlevel.tools.GsonUtils;
import com.garlevel.tools.fshttp.InterfaceSubscribe;
import com.garlevel.tools.fshttp.OnSuccessAndFaultListener;
import com.garlevel.tools.fshttp.OnSuccessAndFaultSub;

import java.util.Map;

/**
 * 作品管理界面的presenter
 *
 */
public class WorkListPresenter extends BasePresenter<WorkListView> {
    private static final String TAG= WorkListPresenter.class.getSimpleName();
    /**
     * Passed to OnSuccessAndFaultSub by getList, getYushenList and ruku; the four collect actions
     * build their subscriber without it.
     */
    private Context mContext;

    public WorkListPresenter(Context context){
        this.mContext = context;
    }

    /**
     * Set or attach the view to this presenter
     *
     * @param workListView
     */
    @Override
    public void attachView(WorkListView workListView) {
        // Only delegates to the base class; the view must be attached before any request method
        // runs, because callbacks call getMvpView.
        super.attachView(workListView);
    }

    /**
     * 获得列表数据
     */
    public void getList(Map<String,String> map,int type){
        checkViewAttached();
        // TYPE_DaiBianji selects getDBJList and TYPE_DingShiFaBu selects getDSFBList; any other
        // value falls through to getYFBList. getList never calls showLoading itself, yet each
        // success path calls hideLoading.
        if(type == WorksListFragment.TYPE_DaiBianji){
            System.out.println("待编辑发请求");
            InterfaceSubscribe.getDBJList(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    getMvpView().hideLoading();
                    WorkListBean resp= GsonUtils.jsonToObject(result,WorkListBean.class);
                    System.out.println("待编辑发请求回调");
                    // No parsed body or code 0 reaches the view as loadError with an empty message,
                    // so "no data" and a server-side error look the same there.
                    if (resp == null || resp.getCode() == 0) {//没有数据或者出错
                        System.out.println("待编辑发请求回调2");
                        getMvpView().loadError(map.get("page"),"");
                    }else{
                        // TextUtils.equals tolerates a missing key: page "0" goes to refresh,
                        // while "1" or an absent page goes to loadMore.
                        if (TextUtils.equals("0", map.get("page"))) {
                            getMvpView().refresh(resp.getData());
                        } else {
                            getMvpView().loadMore(resp.getData());
                        }
                    }
                }
                @Override
                public void onFault(String errorMsg) {
                    // The fault path reports the error with the page value but does not call
                    // hideLoading, unlike the success path.
                    getMvpView().loadError(map.get("page"),errorMsg);
                }
            }, mContext));
        }else if(type == WorksListFragment.TYPE_DingShiFaBu){
            System.out.println("定时发布发请求");
            // Same parse-and-route flow as the first branch, against the timed-publish endpoint,
            // with extra console traces.
            InterfaceSubscribe.getDSFBList(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    getMvpView().hideLoading();
                    WorkListBean resp= GsonUtils.jsonToObject(result,WorkListBean.class);
                    System.out.println("定时发布发请求回调");
                    if (resp == null || resp.getCode() == 0) {//没有数据或者出错
                        System.out.println("定时发布发请求回调2");
                        getMvpView().loadError(map.get("page"),"");
                    }else{
                        System.out.println("定时发布发请求回调3");
                        if (TextUtils.equals("0", map.get("page"))) {
                            System.out.println("定时发布发请求回调4");
                            getMvpView().refresh(resp.getData());
                        } else {
                            System.out.println("定时发布发请求回调5");
                            getMvpView().loadMore(resp.getData());
                        }
                    }
                }
                @Override
                public void onFault(String errorMsg) {
                    getMvpView().loadError(map.get("page"),errorMsg);
                }
            }, mContext));
        }else{
            System.out.println("已发布发请求");
            // Same flow again for every remaining type, against the published-list endpoint.
            InterfaceSubscribe.getYFBList(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    getMvpView().hideLoading();
                    WorkListBean resp= GsonUtils.jsonToObject(result,WorkListBean.class);
                    System.out.println("已发布发请求回调");
                    if (resp == null || resp.getCode() == 0) {//没有数据或者出错
                        System.out.println("已发布发请求回调2");
                        getMvpView().loadError(map.get("page"),"");
                    }else{
                        System.out.println("已发布发请求回调3");
                        if (TextUtils.equals("0", map.get("page"))) {
                            System.out.println("已发布发请求回调4");
                            getMvpView().refresh(resp.getData());
                        } else {
                            System.out.println("已发布发请求回调5");
                            getMvpView().loadMore(resp.getData());
                        }
                    }
                }
                @Override
                public void onFault(String errorMsg) {
                    getMvpView().loadError(map.get("page"),errorMsg);
                }
            }, mContext));
        }
    }

    /**
     * 获得待审核稿件列表
     * @param map
     */
    public void getYushenList(Map<String,String> map){
        checkViewAttached();
        // Requires a "page" entry, because equals is called on the looked-up value and a missing
        // key throws NullPointerException. Only page "0" shows the inline loader; later pages load
        // without it.
        if (map.get("page").equals("0")) {
            getMvpView().showLoading();
        }
        InterfaceSubscribe.getYushenList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getMvpView().hideLoading();
                WorkListBean resp = GsonUtils.jsonToObject(result, WorkListBean.class);
                // A missing body and code 0 both reach loadError with an empty message, the same
                // as in getList.
                if (resp == null || resp.getCode() == 0) {//没有数据或者出错
                    getMvpView().loadError(map.get("page"),"");
                } else {
                    if (TextUtils.equals("0", map.get("page"))) {
                        getMvpView().refresh(resp.getData());
                    } else {
                        getMvpView().loadMore(resp.getData());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getMvpView().loadError(map.get("page"),errorMsg);
            }
        }, mContext));
    }

    /**
     * 稿件入库
     */
    public void ruku(Map<String,String> map){
        checkViewAttached();
        InterfaceSubscribe.ruku(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // hideLoading is called even though ruku never shows the loader, so any loader
                // left by an earlier list request is cleared here.
                getMvpView().hideLoading();
                Baseresp baseresp=GsonUtils.jsonToObject(result,Baseresp.class);
                // Unlike the collect actions, only ret 0 counts as failure here; any other value,
                // such as 2, is reported through caozuoOk.
                if (baseresp.getRet() == 0) {
                    getMvpView().caozuoFailed(baseresp.getMsg());
                } else {
                    getMvpView().caozuoOk(baseresp.getMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A fault leaves any inline loader visible and only reports the error text.
                getMvpView().caozuoFailed(errorMsg);
            }
        }, mContext));
    }

    /**
     * 采集接口之一
     *
     * @param dataMap
     */
    public void takeNews(Map<String,String> dataMap) {
        // Uses the modal dialog rather than the inline loader, and skips checkViewAttached. Both
        // callback paths hide the dialog before reporting, so it cannot stay open after a result.
        getMvpView().showLoadingDialog();
        InterfaceSubscribe.takeNews(dataMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getMvpView().hideLoadingDialog();
                Baseresp resp = GsonUtils.jsonToObject(result, Baseresp.class);
                if (resp == null) {
                    getMvpView().caozuoFailed("没有返回数据");
                } else {
                    // Only ret 1 is success; ret 0 or 2 both go to caozuoFailed with the server's
                    // message. A null parse gets a fixed message instead.
                    if (resp.getRet() == 1) {
                        getMvpView().caozuoOk(resp.getMsg());
                    } else {
                        getMvpView().caozuoFailed(resp.getMsg());
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                getMvpView().hideLoadingDialog();
                getMvpView().caozuoFailed(errorMsg);
            }
        }));
    }

    /**
     * 采集接口之二   取稿
     *
     * @param dataMap
     */
    public void qugao(Map<String,String> dataMap) {
        getMvpView().showLoadingDialog();
        // Same dialog, parse and ret-equals-1 rule as takeNews, against the qugao endpoint.
        InterfaceSubscribe.qugao(dataMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getMvpView().hideLoadingDialog();
                Baseresp resp = GsonUtils.jsonToObject(result, Baseresp.class);
                if (resp == null) {
                    getMvpView().caozuoFailed("没有返回数据");
                } else {
                    if (resp.getRet() == 1) {
                        getMvpView().caozuoOk(resp.getMsg());
                    } else {
                        getMvpView().caozuoFailed(resp.getMsg());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getMvpView().hideLoadingDialog();
                getMvpView().caozuoFailed(errorMsg);
            }
        }));
    }

    /**
     * 采集接口之三   撤稿
     *
     * @param dataMap
     */
    public void pullBackNews(Map<String,String> dataMap) {
        getMvpView().showLoadingDialog();
        // Same pattern again, though the fixed message for an empty parse differs from the one in
        // takeNews and qugao.
        InterfaceSubscribe.pullbackNews(dataMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getMvpView().hideLoadingDialog();
                Baseresp resp=GsonUtils.jsonToObject(result,Baseresp.class);
                if (resp == null) {
                    getMvpView().caozuoFailed("服务器未返回数据");
                } else {
                    if (resp.getRet() == 1) {
                        getMvpView().caozuoOk(resp.getMsg());
                    } else {
                        getMvpView().caozuoFailed(resp.getMsg());
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                getMvpView().hideLoadingDialog();
                getMvpView().caozuoFailed(errorMsg);
            }
        }));
    }

    /**
     * 采集接口之四
     *
     * @param dataMap
     */
    public void transferNews(Map<String,String> dataMap) {
        getMvpView().showLoadingDialog();
        // Last collect action, with the identical dialog handling and ret-equals-1 rule; the fault
        // path also hides the dialog before reporting.
        InterfaceSubscribe.transferNews(dataMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                getMvpView().hideLoadingDialog();
                Baseresp resp = GsonUtils.jsonToObject(result, Baseresp.class);
                if (resp == null) {
                    getMvpView().caozuoFailed("服务器未返回数据");
                } else {
                    if (resp.getRet() == 1) {
                        getMvpView().caozuoOk(resp.getMsg());
                    } else {
                        getMvpView().caozuoFailed(resp.getMsg());
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                getMvpView().hideLoadingDialog();
                getMvpView().caozuoFailed(errorMsg);
            }
        }));
    }
}
