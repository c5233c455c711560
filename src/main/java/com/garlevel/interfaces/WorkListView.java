package com.garlevel.interfaces;

import com.garlevel.bean.WorkListBean;

import java.util.List;

/**
 * The page argument of loadError is the request's "page" string, and "0" means the first page, so
 * an implementer can tell a failed refresh from a failed load-more.
 */
public interface WorkListView extends MvpView {

    /**
     * 用于下拉刷新和第一次请求
     * @param data
     */
    void refresh(List<WorkListBean.DataBean> data);

    /**
     * 用于上拉加载
     * @param data
     */
    void loadMore(List<WorkListBean.DataBean> data);

    /**
     * 请求出错，注意下拉刷新或上拉加载的情况
     * @param page
     * @param msg
     */
    void loadError(String page, String msg);

    /**
     * 操作成功
     */
    void caozuoOk(String msg);

    /**
     * 操作失败
     */
    void caozuoFailed(String msg);
}
