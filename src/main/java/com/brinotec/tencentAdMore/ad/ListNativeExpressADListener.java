/*
 * Creates one ad loader per configured ad id, loads express ads into a waiting queue, and splices
 * them into a list adapter at evenly spaced rows. Load requests go to one or two randomly chosen
 * loaders. Their results come back through per-id forwarding listeners, are queued, and are placed
 * by insertAd, which records each view's adapter row in a map. Render failures and closes remove
 * that row and shift later recorded rows up, while render success and clicks refresh the adapter.
 * A daily click count, stored as JSON in a cache file with its date, caps how often the optional
 * tip image may be picked. Events are reported through Util.callback only once setModuleContext
 * has supplied a context.
 */
package com.brinotec.tencentAdMore.ad;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.brinotec.tencentAdMore.ModuleGuide;
import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.listener.AdStatusListener;
import com.brinotec.tencentAdMore.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListNativeExpressADListener implements AdStatusListener {
    private static final Random random = new Random();
    /**
     * Loaded ad views waiting for a list slot; they are drawn out at random and the one that does
     * not fit is put back.
     */
    private final List<MyAdView> adViewQueue = new ArrayList<>();
    private final List<NativeExpressAD> adManagers = new ArrayList<>();////广告管理器
    /**
     * Row of the first ad; later ads go every ITEMS_PER_AD rows. Both are set only at the end of a
     * successful constructor.
     */
    private int FIRST_AD_POSITION;
    private int ITEMS_PER_AD;
    private SimpleArrayMap<String, JSONObject> AD_PADDING;////每个广告边距参数
    private SimpleArrayMap<String, JSONObject> TIP_CONFIG;////每个广告提示配置
    ///每日添加
    private int showCount, clickCount;////点击次数配置 已点击次数---仅在设置了每日展示次数是有用
    private String cachePath, nowDate;
    /**
     * Adapter row of each placed ad. Its size is also the slot index for the next ad when insertAd
     * runs with isInsert false, so an entry must be dropped whenever its row is removed.
     */
    private final SimpleArrayMap<NativeExpressADView, Integer> mAdViewPositionMap = new SimpleArrayMap<>();//广告加载到的位置
    private Vector<NativeExpressADView> renderSuccessView;//已呈现的广告集合
    private Vector<NativeExpressADView> clickView;//已点击的广告集合
    private SimpleArrayMap<NativeExpressADView, Boolean> showTipView;//广告提示是否显示

    private CustomAdapter customAdapter;
    /**
     * Set only through setModuleContext, never by the constructor; most event reports check it and
     * are skipped while it is null.
     */
    private UZModuleContext moduleContext;

    /**
     * adId must be a non-empty array of objects with an id. Entries that are not objects or have
     * an empty id are skipped; if none remain, an error callback is sent and no spacing or adapter
     * is set.
     */
    public ListNativeExpressADListener(UZModuleContext moduleContext, JSONObject adConfig, CustomAdapter customAdapter) {
        JSONArray adId = adConfig.optJSONArray("adId");
        if (adId == null || adId.length() <= 0) {
            Util.callback(moduleContext, "adConfig error", "null");
            return;
        }
        ///每日添加
        showCount = adConfig.optInt("showCount", 20);
        // A showCount of zero or less disables click tracking: no date or file is set up and
        // clickCount stays 0, so chance() and onADClicked never allow the tip, because 0 >=
        // showCount.
        if (showCount > 0) {
            nowDate = UZCoreUtil.formatToDate(System.currentTimeMillis());
            cachePath = moduleContext.makeRealPath("cache://showRedPackage.json");
            // Restores today's click count; a record from another date resets it to 0.
            read();
        }

        JSONObject jsonObject, tip, sizeJson, padding;
        String itemAdId;
        int w, h;
        for (int i = 0, len = adId.length(); i < len; i++) {
            jsonObject = adId.optJSONObject(i);
            if (jsonObject == null) continue;
            itemAdId = jsonObject.optString("id");
            if (TextUtils.isEmpty(itemAdId)) continue;
            ///////// 获取广告间距
            if ((padding = jsonObject.optJSONObject("padding")) != null && AD_PADDING == null) {
                AD_PADDING = new SimpleArrayMap<>();
            }
            if (AD_PADDING != null) {
                AD_PADDING.put(itemAdId, padding);
            }
            ///////// 获取广告提示的配置
            if ((tip = jsonObject.optJSONObject("fixTip")) != null && TextUtils.isEmpty(tip.optString("image", ""))) {//图片为空
                Util.callback(moduleContext, "fixTip image error", "isEmpty");
                return;
            }
            if (tip != null && TIP_CONFIG == null) {
                TIP_CONFIG = new SimpleArrayMap<>();
            }
            if (TIP_CONFIG != null) {
                TIP_CONFIG.put(itemAdId, tip);
            }
            ///////// 广告尺寸
            ADSize adSize;
            if ((sizeJson = jsonObject.optJSONObject("size")) != null) {
                w = sizeJson.optInt("w", -1);//默认宽度 -1
                h = sizeJson.optInt("h", -2);//默认高度 -2，根据宽度自动调整高度
                adSize = new ADSize(w, h);
            } else {
                adSize = new ADSize(-1, -2);//默认尺寸
            }

            // Each loader gets its own MyAdListener holding its id, so its callbacks reach this
            // object tagged with that id.
            NativeExpressAD mADManager = new NativeExpressAD(moduleContext.getContext(), adSize, ModuleGuide.appId, itemAdId, new MyAdListener(itemAdId, this));
            mADManager.setBrowserType(BrowserType.Inner);
            adManagers.add(mADManager);
        }
        if (adManagers.size() <= 0) {///没有正常的广告id
            Util.callback(moduleContext, "adConfig error", "adIds empty");
            return;
        }
        this.customAdapter = customAdapter;
        // Defaults: first ad at row 2, then one every 5 rows.
        FIRST_AD_POSITION = adConfig.optInt("firstAd", 2);
        ITEMS_PER_AD = adConfig.optInt("adSpace", 5);
    }

    /**
     * A missing file, or JSON without a date, leaves clickCount unchanged. nowDate is fixed at
     * construction, so the day compared is the one on which this object was created.
     */
    private void read() {
        File file = new File(cachePath);
        if (file.exists()) {
            String content = Util.readFile(file);
            try {
                JSONObject jsonObject = new JSONObject(content);
                String date = jsonObject.getString("date");
                if (nowDate.equals(date)) {
                    clickCount = jsonObject.optInt("clickCount", 0);
                } else {
                    clickCount = 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplies the context for event reports; calling it again redirects later reports.
     */
    public void setModuleContext(UZModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    /**
     * True only for an ad that has rendered and has not been clicked since.
     */
    public boolean renderSuccess(NativeExpressADView adView) {
        return (clickView == null || !clickView.contains(adView)) && renderSuccessView != null && renderSuccessView.contains(adView);
    }

    /**
     * Null when no id had padding, the id was never stored, or it was stored with null padding.
     */
    public JSONObject getAdPadding(String adId) {
        return AD_PADDING == null ? null : AD_PADDING.get(adId);
    }

    public JSONObject getTipConfig(String adId) {
        return TIP_CONFIG == null ? null : TIP_CONFIG.get(adId);
    }

    ///////// load广告相关

    private int getAdCount(int appendSize) {
        ////根据新增条目数计算需要加载的广告个数
        int count = appendSize + (appendSize / ITEMS_PER_AD);//
        // ITEMS_PER_AD must be nonzero. Example with ITEMS_PER_AD 5: appendSize 20 gives count 24,
        // rc 4, rounded up to 5. appendSize 4 gives count 4, rc 0, rounded up to 1.
        int rc = count / ITEMS_PER_AD;
        if (count % ITEMS_PER_AD != 0) {
            rc++;
        }
        return rc;
    }

    /**
     * 加载广告：
     * 从随机选出的广告管理器（最多2个）中加载广告
     */
    public void loadAD(final int appendSize) {
        ////appendSize 小于1是不能加载广告的
        if (appendSize <= 0) {
            return;
        }
        // Example with ITEMS_PER_AD 5: appendSize 20 gives rc 5. With an empty queue that doubles
        // to 10, which is also the cap.
        int rc = getAdCount(appendSize);
        int queueSize = adViewQueue.size();////读取广告队列中广告个数
        if (queueSize <= 0) {
            rc *= 2;
        }
        if (rc > 10) {////大于10只加载10个
            rc = 10;
        }
        // Both branches only report; the load below runs either way.
        if (queueSize >= rc) {//当前队列里面数量已经满足条件
            if (moduleContext != null) {
                Util.callback(moduleContext, "loadAd", "queueOut：" + queueSize + " load:" + rc);
            }
        } else {
            if (moduleContext != null) {
                Util.callback(moduleContext, "startLoadAd", " load:" + rc);
            }
        }

        // With one or two loaders configured all are used; with more, two distinct ones are
        // picked.
        final List<NativeExpressAD> nativeExpressADS = getRandomAdManager();////从广告管理器中  获取2个随机的管理器
        int aSize = nativeExpressADS.size();
        if (aSize == 1) {
            NativeExpressAD nativeExpressAD = nativeExpressADS.get(0);
            nativeExpressAD.loadAD(rc);
        } else if (aSize == 2) {
            NativeExpressAD nativeExpressAD1 = nativeExpressADS.get(0);
            // The odd request goes to the second loader: rc 7 loads 3 and 4. With no loaders
            // nothing is loaded.
            int x = rc / 2;
            nativeExpressAD1.loadAD(x);
            NativeExpressAD nativeExpressAD2 = nativeExpressADS.get(1);
            nativeExpressAD2.loadAD(rc - x);
        }
    }

    /**
     * 得到2个不同的随机   nativeExpressAD
     */
    private List<NativeExpressAD> getRandomAdManager() {
        int size = adManagers.size();
        // Returns the field list itself, not a copy; the caller only reads it.
        if (size <= 2) {
            return adManagers;
        }
        List<NativeExpressAD> managers = new ArrayList<>();
        // Ends because more than two loaders guarantees two distinct draws exist.
        while (true) {
            int i = random.nextInt(size);
            NativeExpressAD adManager = adManagers.get(i);
            if (!managers.contains(adManager)) {
                managers.add(adManager);
                if (managers.size() >= 2) {
                    break;
                }
            }
        }
        return managers;
    }

    /**
     * 随机从广告队列中获取一个
     */
    private MyAdView getRandomAdView() {
        ///读取广告队列中广告个数
        int aqSize = adViewQueue.size();
        if (aqSize <= 0) {///没有广告，跳过
            return null;
        }
        ///获取随机广告
        int i = random.nextInt(aqSize);
        // Removal takes the ad out of the queue, so the caller must return it if it is not placed.
        return adViewQueue.remove(i);
    }

    @Override
    public void onNoAD(String adId, AdError error) {
        // No retry happens here; the failure is only reported with its code and message.
        if (moduleContext != null) {
            Util.callback(moduleContext, "onNoAD", error.getErrorCode() + ":" + error.getErrorMsg(), adId);
        }
    }

    @Override
    public void onADLoaded(String adId, List<NativeExpressADView> adList) {
        if (adList == null || adList.size() <= 0) {////广告加载数量为0
            return;
        }
        ///把加载的广告放入队列，再插入列表
        for (NativeExpressADView nativeExpressADView : adList) {
            // Each view keeps the id of the loader that produced it, later used to find its tip
            // config.
            adViewQueue.add(new MyAdView(adId, nativeExpressADView));
        }
        // Placement starts from the adapter's current row count and continues after the ads
        // already recorded.
        int insert = insertAd(customAdapter.getItemCount(), false);
        ///日志
        if (moduleContext != null) {
            int nums = adList.size();
            int queueSize = adViewQueue.size();
            Util.callback(moduleContext, "onADLoaded", "load:" + nums + "  append:" + insert + "  queueSize:" + queueSize, adId);
        }
    }

    /**
     * 把队列中的广告插入列表
     *
     * @param size  列表当前的条目个数
     * @param isInsert 为true时位置依次递增，否则按已记录的广告个数计算位置
     * @return 插入的广告个数
     */
    public int insertAd(int size, boolean isInsert) {
        int addNum = 0;
        // A list with no more than FIRST_AD_POSITION rows gets no ads, and the queue is left
        // untouched.
        if (size > FIRST_AD_POSITION) {
            MyAdView myAdView = getRandomAdView();
            int adPositionMapSize = -1;
            while (myAdView != null) {///不为null遍历
                if (isInsert) {
                    // With isInsert true the index counts from 0 within this call, so ads go to
                    // FIRST_AD_POSITION, then FIRST_AD_POSITION + ITEMS_PER_AD, whatever is
                    // already recorded.
                    adPositionMapSize++;
                } else {
                    // With isInsert false, the slot index is the number of recorded ads. Example:
                    // FIRST_AD_POSITION 2, ITEMS_PER_AD 5, one recorded ad gives position 7.
                    adPositionMapSize = mAdViewPositionMap.size();
                }
                ////计算当前的位置
                int position = FIRST_AD_POSITION + (adPositionMapSize) * ITEMS_PER_AD;
                ///位置超出列表范围，停止插入
                if (position >= size) {
                    // Example: FIRST_AD_POSITION 2, ITEMS_PER_AD 5, size 10, nothing recorded,
                    // three ads queued. Rows 2 and 7 are filled and size grows to 12, so the third
                    // slot, 12, is out of range and that ad goes back to the queue.
                    break;
                }
                ///记录广告的位置
                mAdViewPositionMap.put(myAdView.nativeExpressADView, position);
                ////根据adId获取提示配置
                boolean showTip = false;////是否显示提示
                JSONObject tipConfig = TIP_CONFIG == null ? null : TIP_CONFIG.get(myAdView.adId);
                if (tipConfig != null) {
                    int chance = tipConfig.optInt("chance", 0);////显示概率 0-100
                    showTip = chance(chance);////随机 概率满足返回true
                }
                myAdView.showTip = showTip;///是否显示图片提示
                customAdapter.insertData(position, myAdView);
                addNum++;
                myAdView = getRandomAdView();
                // The inserted ad is a row too, so the bound grows by one.
                size++;
            }
            ///未插入的广告放回队列
            if (myAdView != null) {
                adViewQueue.add(myAdView);
            }
        }
        return addNum;
    }

    /**
     * Overwrites any earlier row for this view and stores its tip flag, which onADClicked reads
     * back.
     */
    public void updateAdView(NativeExpressADView adView, int position, boolean showTip) {
        ///记录广告的View和位置
        mAdViewPositionMap.put(adView, position);
        if (showTipView == null) {
            showTipView = new SimpleArrayMap<>();
        }
        showTipView.put(adView, showTip);//记录各个广告是否显示提示图
    }

    @Override
    public void onRenderFail(String adId, NativeExpressADView adView) {
        Integer position = mAdViewPositionMap.get(adView);
        if (position != null) {
            // Order matters: drop the row, forget this view, then move later ads up so the map
            // keeps matching adapter rows. A view never placed changes nothing and is reported
            // with position null.
            customAdapter.removeData(position);
            ///删除广告View的记录
            mAdViewPositionMap.remove(adView);
            shiftAdPositions(position);
        }
        if (moduleContext != null) {
            Util.callback(moduleContext, "onRenderFail", String.valueOf(position), adId);
        }
    }

    @Override
    public void onRenderSuccess(String adId, NativeExpressADView adView) {
        if (moduleContext != null) {
            Util.callback(moduleContext, "onRenderSuccess", "", adId);
        }
        ////当广告渲染成功后，刷新adapter
        Integer position = mAdViewPositionMap.get(adView);
        if (position != null) {
            ///记录成功渲染的广告
            if (renderSuccessView == null) {
                renderSuccessView = new Vector<>();
            }
            if (!renderSuccessView.contains(adView)) {
                renderSuccessView.add(adView);
            }
            customAdapter.notifyDataSetChanged();
        } else {
            Util.callback(moduleContext, "onRenderSuccess_showTip", "position is null", adId);
        }
    }

    @Override
    public void onADExposure(String adId, NativeExpressADView adView) {
        if (moduleContext != null) {
            Util.callback(moduleContext, "onADExposure", "", adId);
        }
    }

    @Override
    public void onADClicked(String adId, NativeExpressADView adView) {
        ///记录广告被点击以便本页面更新
        if (clickView == null) {
            clickView = new Vector<>();
        }

        ////广告次数+1

        clickAdView();
        if (!clickView.contains(adView)) {
            clickView.add(adView);
        }
        int position = mAdViewPositionMap.get(adView);
        customAdapter.notifyDataSetChanged();
        ///日志
        if (moduleContext != null) {
            // Stays null when no tip flags were ever recorded and the cap is not reached; org.json
            // then leaves the tipShow key out of the payload.
            Boolean tipShow = null;
            ////////广告提示
            if (showTipView != null) {
                tipShow = showTipView.get(adView);////这个广告是否显示提示
                if (tipShow == null) {////没有记录时按不显示
                    tipShow = false;
                }
            }
            ///点击次数已达上限时不再显示提示
            if (clickCount >= showCount) {
                tipShow = false;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("adId", adId);
                jsonObject.put("tipShow", tipShow);
                jsonObject.put("viewId", adView.getId());
                jsonObject.put("showCount", showCount);
                jsonObject.put("clickCount", clickCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Util.callback(moduleContext, "onADClicked", String.valueOf(position), jsonObject);
        }
    }

    /**
     * Re-reads the file first, so clicks already stored today are counted. At the cap nothing is
     * written, so this method never writes a count above showCount.
     */
    private void clickAdView() {
        ////广告次数+1
        if (showCount > 0) {////只有配置了 showCount 才生效
            read();////尝试读取记录
            if (clickCount < showCount) {
                clickCount++;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("clickCount", clickCount);
                    jsonObject.put("date", nowDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.writeFile(new File(cachePath), jsonObject.toString());
            }
        }
    }

    @Override
    public void onADClosed(String adId, NativeExpressADView adView) {
        // Same cleanup as onRenderFail: the row is removed, the mapping forgotten and later
        // positions shifted.
        Integer position = mAdViewPositionMap.get(adView);
        if (position != null) {
            customAdapter.removeData(position);
            mAdViewPositionMap.remove(adView);
            shiftAdPositions(position);
        }
        if (moduleContext != null) {
            Util.callback(moduleContext, "onADClosed", String.valueOf(position), adId);
        }
    }

    /**
     * Rows below a removed row move up by one, so the ads recorded below it do too.
     */
    private void shiftAdPositions(int removed) {
        // Example: removing row 7 with ads recorded at 2, 12 and 17 leaves them at 2, 11 and 16.
        for (int i = 0; i < mAdViewPositionMap.size(); i++) {
            int position = mAdViewPositionMap.valueAt(i);
            if (position > removed) {
                mAdViewPositionMap.setValueAt(i, position - 1);
            }
        }
    }

    /**
     * Like the overlay handlers below, only reports the event when a context is set and changes no
     * state.
     */
    @Override
    public void onADLeftApplication(String adId, NativeExpressADView adView) {
        if (moduleContext != null) {
            Util.callback(moduleContext, "onADLeftApplication", "", adId);
        }
    }

    @Override
    public void onADOpenOverlay(String adId, NativeExpressADView adView) {
        if (moduleContext != null) {
            Util.callback(moduleContext, "onADOpenOverlay", "", adId);
        }
    }

    @Override
    public void onADCloseOverlay(String adId, NativeExpressADView adView) {
        if (moduleContext != null) {
            Util.callback(moduleContext, "onADCloseOverlay", "", adId);
        }
    }

    /**
     * 概率判定
     *
     * @param lv 概率 0-100
     */
    private boolean chance(int lv) {
        ///当点击次数小于显示次数，才有显示机会
        if (clickCount >= showCount || lv <= 0 || lv > 100) {
            // Once the daily click cap is reached the tip is never chosen, whatever its chance.
            return false;
        }
        // Example: lv 30 draws 1 to 100 and succeeds on 1 through 30, a 30 percent chance; lv 100
        // always succeeds.
        int num = random.nextInt(100) + 1;//1-100
        return num >= 1 && num <= lv;
    }

}
