/*
 * RecyclerView subclass that carries the SwipeRefreshLayout, LinearLayoutManager and
 * RelativeLayout parameters given at construction, so the code that builds it can fetch them back
 * later through getters. It only stores these references and does not attach the layout manager or
 * the parameters itself.
 */
package com.brinotec.tencentAdMore.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

public class DiyRecyclerView extends RecyclerView {

    //缓存下拉刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    //缓存LinearLayoutManager
    private LinearLayoutManager linearLayoutManager;
    //缓存窗口的宽，高，父容器位置，对齐方式
    private RelativeLayout.LayoutParams params;

    public DiyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Chains to the single-argument constructor first; the fields stay null when that one is used
     * directly.
     */
    public DiyRecyclerView(Context context, SwipeRefreshLayout swipeRefreshLayout, LinearLayoutManager linearLayoutManager, RelativeLayout.LayoutParams params) {
        this(context);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.linearLayoutManager = linearLayoutManager;
        this.params = params;
    }

    /**
     * Returns the stored object, not the view's current getLayoutParams(), so the two may differ.
     */
    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }
}
