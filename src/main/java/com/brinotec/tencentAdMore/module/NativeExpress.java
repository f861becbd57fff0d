/*
 * Manages scrollable ad lists on the current window, each one keyed by the fixedOn string of the
 * call that opened it. Opening a key builds a pull-to-refresh layout around a list with its
 * adapter, and stores the list in a static map. It also inserts a placeholder view into the window
 * and stores that in a second static map. The first append or insert for that key swaps the
 * placeholder for the refresh layout. Every other call finds its list through the same key, so a
 * key must be opened first or the call answers with an error.
 */
package com.brinotec.tencentAdMore.module;

import android.content.res.TypedArray;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.brinotec.tencentAdMore.ad.ListNativeExpressADListener;
import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.listener.OnItemClickListener;
import com.brinotec.tencentAdMore.listener.OnItemMoreBtnClickListener;
import com.brinotec.tencentAdMore.util.Util;
import com.brinotec.tencentAdMore.view.DiyRecyclerView;
import com.brinotec.tencentAdMore.view.RecyclerViewDivider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the module. All list state is in the two static maps, so every instance sees and
 * changes the same lists.
 */
public class NativeExpress {
    private final UZModule module;

    public NativeExpress(UZModule module) {
        this.module = module;
    }

    /**
     * Keyed by fixedOn. Opening a key again replaces its entry, and no shown method removes one,
     * so a key counts as open from its first open onward.
     */
    private static final SimpleArrayMap<String, DiyRecyclerView> RECYCLER_VIEW_SIMPLE_ARRAY_MAP = new SimpleArrayMap<>();
    /**
     * A key is present here only between its open and its first append or insert. Presence
     * therefore means that no data has reached that list yet.
     */
    private static final SimpleArrayMap<String, View> LOADING_VIEW = new SimpleArrayMap<>();

    // 隐藏
    public void hiddenNativeExpress(UZModuleContext moduleContext) {
        // Config is built only to read the key. Hiding changes visibility and leaves both views in
        // the window and the maps, so showNativeExpress can restore them. Visibility is set on the
        // list, not on its refresh layout, so hiding before the first data call keeps the list
        // gone after replaceView inserts the layout.
        final Config mConfig = new Config(moduleContext, module.getContext());
        DiyRecyclerView diyRecyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(mConfig.fixedOn);
        if (diyRecyclerView != null) {
            diyRecyclerView.setVisibility(View.GONE);
        }
        View view = LOADING_VIEW.get(mConfig.fixedOn);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    // 显示
    public void showNativeExpress(UZModuleContext moduleContext) {
        // Mirrors hiddenNativeExpress on the same two views. A key that was never opened does
        // nothing and gets no callback.
        final Config mConfig = new Config(moduleContext, module.getContext());
        DiyRecyclerView diyRecyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(mConfig.fixedOn);
        if (diyRecyclerView != null) {
            diyRecyclerView.setVisibility(View.VISIBLE);
        }
        View view = LOADING_VIEW.get(mConfig.fixedOn);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    // 打开模块
    public void openNativeExpress(UZModuleContext moduleContext) {
        final Config mConfig = new Config(moduleContext, module.getContext());
        // Reopening a key first takes the previous list's refresh layout, and its placeholder if
        // no data came yet, out of the window, so two lists never share one key.
        DiyRecyclerView diyRecyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(mConfig.fixedOn);
        if (diyRecyclerView != null) {
            module.removeViewFromCurWindow(diyRecyclerView.getSwipeRefreshLayout());
        }
        View loadingView = LOADING_VIEW.get(mConfig.fixedOn);
        if (loadingView != null) {
            module.removeViewFromCurWindow(loadingView);
        }


        // Pull-to-refresh stays disabled until a "refresh" listener is added, so pulling the list
        // does nothing before then.
        final SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(module.getContext());
        swipeRefreshLayout.setEnabled(false);
        int[] color = mConfig.refreshColor;
        if (color != null) {
            swipeRefreshLayout.setColorSchemeColors(color);
        }
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(module.getContext());
        // The list and the placeholder use the same w, h, x and y. The list keeps these params,
        // and replaceView inserts its refresh layout with them, so the swap fills exactly the
        // placeholder's rectangle.
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(mConfig.w, mConfig.h);
        recyclerParams.leftMargin = mConfig.x;
        recyclerParams.topMargin = mConfig.y;

        // The list object carries its refresh layout, layout manager and params, so later calls
        // can reach them from the key alone.
        DiyRecyclerView mRecyclerView = new DiyRecyclerView(module.getContext(), swipeRefreshLayout, mLinearLayoutManager, recyclerParams);
        if (mConfig.showScrollBar) { // 垂直滚动条
            mRecyclerView.setVerticalScrollBarEnabled(true);
            mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            try {
                // Calls View's non-public initializeScrollbars with a null TypedArray so the
                // scrollbar is set up on a list created in code. If the method is missing or the
                // call fails, the stack trace is printed and the list opens without a scrollbar.
                Method method = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
                try {
                    method.setAccessible(true);
                    method.invoke(mRecyclerView, new Object[]{null});
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // The list lives inside the refresh layout. Only the refresh layout is ever put into the
        // window, and only in replaceView.
        swipeRefreshLayout.addView(mRecyclerView);
        // 列表分割线
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(module.getContext(), LinearLayoutManager.HORIZONTAL, mConfig.seLineHeight, mConfig.seLineColor));
        // Tells RecyclerView that adapter changes do not resize the list itself; its size comes
        // from the fixed w and h.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Later calls get this adapter back by casting getAdapter(), so the list must keep a
        // CustomAdapter.
        CustomAdapter customAdapter = new CustomAdapter(moduleContext, mConfig);
        mRecyclerView.setAdapter(customAdapter);

        // 将列表对象存入map 集合中
        RECYCLER_VIEW_SIMPLE_ARRAY_MAP.put(mConfig.fixedOn, mRecyclerView);

        // The placeholder layout is looked up by resource name and must contain a view with id
        // "text". Otherwise textView is null and the styling calls below throw.
        int layoutId = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_empty_layout");
        View view = View.inflate(module.getContext(), layoutId, null);
        view.setBackgroundColor(mConfig.loadMaskBgColor);
        int text = UZResourcesIDFinder.getResIdID("text");
        TextView textView = view.findViewById(text);
        textView.setTextColor(mConfig.loadMaskFontColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mConfig.loadMaskFontSize);

        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(mConfig.w, mConfig.h);
        loadingParams.leftMargin = mConfig.x;
        loadingParams.topMargin = mConfig.y;
        // Only the placeholder enters the window here. The list becomes visible once data arrives.
        module.insertViewToCurWindow(view, loadingParams, mConfig.fixedOn);
        LOADING_VIEW.put(mConfig.fixedOn, view);
        // "show" is sent once the placeholder is in place, before any data exists.
        Util.callbackMsg(moduleContext, "show");
    }

    // 追加数据
    public void appendDataNativeExpress(UZModuleContext moduleContext) {
        // A missing fixedOn becomes the empty key, which matches only a list opened under an empty
        // key. Otherwise the call ends with "noOpen".
        String fixedOn = moduleContext.optString("fixedOn", "");
        DiyRecyclerView recyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(fixedOn);
        if (recyclerView == null) {
            Util.callbackError(moduleContext, "noOpen");
        } else {
            CustomAdapter customAdapter = (CustomAdapter) recyclerView.getAdapter();
            JSONArray jsonArray = moduleContext.optJSONArray("data");
            boolean clear = moduleContext.optBoolean("clear", false);
            // The data is added first, then any pull spinner is stopped and the head tip set. Only
            // after that is the list swapped in, so it first appears with its content, and the
            // success message is sent last.
            customAdapter.appendData(jsonArray, clear);
            // 回调处理
            callback(moduleContext, recyclerView);
            // 顶部提示
            dataTip(moduleContext, customAdapter);
            // 添加新视图
            replaceView(fixedOn, recyclerView);
            Util.callbackMsg(moduleContext, "appendSuccess");
        }
    }

    // 在指定位置插入数据
    public void insertDataNativeExpress(UZModuleContext moduleContext) {
        String fixedOn = moduleContext.optString("fixedOn", "");
        DiyRecyclerView recyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(fixedOn);
        if (recyclerView == null) {
            Util.callbackError(moduleContext, "noOpen");
        } else {
            CustomAdapter customAdapter = (CustomAdapter) recyclerView.getAdapter();
            JSONArray jsonArray = moduleContext.optJSONArray("data");
            // Without "location" the rows are inserted at index 0. The later steps match
            // appendDataNativeExpress.
            int location = moduleContext.optInt("location", 0);
            customAdapter.insertData(location, jsonArray);

            // 回调处理
            callback(moduleContext, recyclerView);
            // 顶部提示
            dataTip(moduleContext, customAdapter);
            // 添加新视图
            replaceView(fixedOn, recyclerView);
            Util.callbackMsg(moduleContext, "insertSuccess");
        }
    }

    // 用SwipeRefreshLayout实例替换加载视图
    private void replaceView(String fixedOn, DiyRecyclerView recyclerView) {
        // Only the first data call after an open finds a placeholder; later calls skip the swap.
        // The refresh layout is inserted before the placeholder is removed, and the key is then
        // dropped from LOADING_VIEW so the swap cannot run twice.
        View view = LOADING_VIEW.get(fixedOn);
        if (view != null) {
            module.insertViewToCurWindow(recyclerView.getSwipeRefreshLayout(), recyclerView.getParams(), fixedOn);
            module.removeViewFromCurWindow(view);
            LOADING_VIEW.remove(fixedOn);
        }
    }

    // 回调处理
    private void callback(UZModuleContext moduleContext, DiyRecyclerView diyRecyclerView) {
        // Only a caller that passes callback "onRefresh" stops the spinner. Data sent for other
        // reasons leaves a running pull animation as it is.
        String callback = moduleContext.optString("callback", "");
        if ("onRefresh".equals(callback)) {
            diyRecyclerView.getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    // 显示头部提示
    private void dataTip(UZModuleContext moduleContext, CustomAdapter customAdapter) {
        JSONObject jsonObject = moduleContext.optJSONObject("dataTip");
        if (jsonObject != null) {
            String text = jsonObject.optString("text");
            // The tip is shown only when a dataTip object is given. A missing time means 4000, and
            // a missing text gives optString's empty string.
            int time = jsonObject.optInt("time", 4000);
            customAdapter.setHeadTip(text, time, module);
        }
    }

    // 添加监听器
    public void addListenerNativeExpress(final UZModuleContext moduleContext) {
        // Checks run in order: empty fixedOn, then empty listenerType, then unopened key. Each
        // failure sends its own error and stops.
        String listenerType = moduleContext.optString("listenerType");
        String fixedOn = moduleContext.optString("fixedOn", "");
        if (TextUtils.isEmpty(fixedOn)) {
            Util.callbackError(moduleContext, "fixedOn isEmpty");
        } else if (TextUtils.isEmpty(listenerType)) {
            Util.callbackError(moduleContext, "listenerType isEmpty");
        } else {
            DiyRecyclerView diyRecyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(fixedOn);
            if (diyRecyclerView == null) {
                Util.callbackError(moduleContext, "fixedOn not open");
            } else {
                if ("refresh".equals(listenerType)) { // 监听下拉刷新
                    final SwipeRefreshLayout swipeRefreshLayout = diyRecyclerView.getSwipeRefreshLayout();
                    // Adding the refresh listener is the only place that enables pulling on the
                    // refresh layout.
                    if (!swipeRefreshLayout.isEnabled()) {
                        swipeRefreshLayout.setEnabled(true);
                    }
                    // Replaces any earlier refresh listener, so pull events reach only the context
                    // of the latest "refresh" registration.
                    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            Util.callback(moduleContext, "onRefresh");
                        }
                    });

                } else if ("load".equals(listenerType)) { // 监听滚动加载
                    final LinearLayoutManager linearLayoutManager = diyRecyclerView.getLinearLayoutManager();
                    final CustomAdapter customAdapter = (CustomAdapter) diyRecyclerView.getAdapter();
                    // addOnScrollListener adds rather than replaces, so registering "load" twice
                    // makes each scroll send onLoad twice. onLoad is also sent on every scroll
                    // event while the last row is fully visible. For example, with 10 rows it
                    // fires whenever position 9 is completely on screen.
                    diyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            int endCompletelyPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            // 已经显示到最后一个item
                            if (endCompletelyPosition == customAdapter.getItemCount() - 1) {
                                Util.callback(moduleContext, "onLoad");
                            }
                        }
                    });
                    customAdapter.setLoadListener();
                } else if ("adStatus".equals(listenerType)) { // 广告加载状态
                    CustomAdapter customAdapter = (CustomAdapter) diyRecyclerView.getAdapter();
                    ListNativeExpressADListener listNativeExpressADListener = customAdapter.getListNativeExpressADListener();
                    // The adapter may have no ad listener, in which case the caller gets "no ad".
                    // Otherwise ad status events are reported through this call's context.
                    if (listNativeExpressADListener == null) {
                        Util.callbackError(moduleContext, "no ad");
                    } else {
                        listNativeExpressADListener.setModuleContext(moduleContext);
                    }
                } else if ("itemOnClick".equals(listenerType)) { // item点击事件
                    CustomAdapter customAdapter = (CustomAdapter) diyRecyclerView.getAdapter();
                    // The position is sent as a string together with the clicked row's object. A
                    // later registration replaces this listener on the adapter.
                    customAdapter.setItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(int position, Object object) {
                            Util.callback(moduleContext, "onItemClick", String.valueOf(position), object);
                        }
                    });
                } else if ("itemMoreBtnOnClick".equals(listenerType)) { // 更多按钮点击事件
                    CustomAdapter customAdapter = (CustomAdapter) diyRecyclerView.getAdapter();
                    customAdapter.setItemMoreBtnClickListener(new OnItemMoreBtnClickListener() {
                        @Override
                        public void onClick(int position, Object object) {
                            Util.callback(moduleContext, "onItemMoreBtnClick", String.valueOf(position), object);
                        }
                    });
                } else if ("scrollTop".equals(listenerType)) { // 监听滚动条超过指定距离出现向上功能
                    addScrollListener(moduleContext, diyRecyclerView);
                } else {
                    Util.callbackError(moduleContext, "listenerType not found");
                }
            }
        }
    }

    // 主动调用函数接口
    public void callbackNativeExpress(UZModuleContext moduleContext) {
        String fixedOn = moduleContext.optString("fixedOn", "");
        if (TextUtils.isEmpty(fixedOn)) {
            Util.callbackError(moduleContext, "fixedOn isEmpty");
        } else {
            DiyRecyclerView recyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(fixedOn);
            if (recyclerView == null) {
                Util.callbackError(moduleContext, "fixedOn not open");
            } else {
                String callback = moduleContext.optString("callback", "");
                // Only "loadAtBottom" and "scrollToTop" are recognised; any other value, including
                // an empty one, is an error.
                if ("loadAtBottom".equals(callback)) { // 显示底部提示广告
                    CustomAdapter customAdapter = (CustomAdapter) recyclerView.getAdapter();
                    customAdapter.setLoadAdBottom();
                    moduleContext.interrupt();
                } else if ("scrollToTop".equals(callback)) {
                    // RecyclerView's scrollToPosition jumps to the first row without animating.
                    recyclerView.scrollToPosition(0);
                    moduleContext.interrupt();
                } else {
                    Util.callbackError(moduleContext, "callback not found ");
                }
            }
        }
    }

    // 添加顶部滚动入口数据
    public void addHeaderTop(UZModuleContext moduleContext) {
        String fixedOn = moduleContext.optString("fixedOn", "");
        DiyRecyclerView recyclerView = RECYCLER_VIEW_SIMPLE_ARRAY_MAP.get(fixedOn);
        if (recyclerView == null) {
            Util.callbackError(moduleContext, "noOpen");
        } else {
            JSONArray results = moduleContext.optJSONArray("data");
            CustomAdapter customAdapter = (CustomAdapter) recyclerView.getAdapter();
            // Hands the header data to the adapter. When the list is open, this call sends no
            // callback of its own.
            customAdapter.setHeaderInfo(results);
        }
    }


    // 向上按钮
    private void addScrollListener(final UZModuleContext moduleContext, RecyclerView recyclerView) {
        // Without "multiple" the threshold is 1.5 screen heights. Zero or a negative value is
        // rejected and no listener is added.
        final double multiple = moduleContext.optDouble("multiple", 1.5);
        if (multiple <= 0.0) {
            Util.callbackError(moduleContext, "multiple is null");
        } else {
            final DisplayMetrics dm = moduleContext.getContext().getResources().getDisplayMetrics();
            // 屏幕高度
            final int screenHeight = dm.heightPixels;
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The one-element array lets the anonymous listener keep state, so "show" and "hidden"
            // are each sent only when the state changes, not on every scroll event.
            final boolean[] show = {false};
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The scroll distance is estimated by assuming every row is as tall as the
                    // first visible one. For example, position 30 with height 100 and top -30
                    // gives 30*100+30 = 3030. On a 1920 px screen with multiple 1.5 the threshold
                    // is 2880, so "show" is sent.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);
                    int itemHeight = firstVisibleChildView.getHeight();
                    // 估算的列表滚动距离
                    int top = (position) * itemHeight - firstVisibleChildView.getTop();
                    if (top > screenHeight * multiple) {
                        if (!show[0]) {
                            Util.callback(moduleContext, "show", String.valueOf(top));
                            show[0] = true;
                        }
                    } else {
                        if (show[0]) {
                            Util.callback(moduleContext, "hidden", String.valueOf(top));
                            show[0] = false;
                        }
                    }
                }
            });
        }
    }
}
