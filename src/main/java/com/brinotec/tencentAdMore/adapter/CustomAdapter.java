/*
 * Drives a RecyclerView list built from four row groups in this order: an optional tip row, the
 * header items in HEADER_TOP, the entries and ad views in allData, and an optional loading footer.
 * JSON arrays arrive through appendData and insertData and are filtered for duplicates by
 * checkUnique. loadAd then refreshes the list and asks the ad listener to load and place ads.
 * getItemViewType and onBindViewHolder both turn an adapter position into a list index by
 * subtracting the tip row and then the header count, so the two must stay in step. Bound rows keep
 * their list index as a view tag, which onClick reads back to report the clicked entry.
 */
package com.brinotec.tencentAdMore.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;
import com.brinotec.tencentAdMore.ad.ListNativeExpressADListener;
import com.brinotec.tencentAdMore.ad.MyAdView;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.config.DataConfig;
import com.brinotec.tencentAdMore.holder.AdViewHolder;
import com.brinotec.tencentAdMore.holder.BaseCommonViewHolder;
import com.brinotec.tencentAdMore.holder.TopViewHolder;
import com.brinotec.tencentAdMore.holder.VideoViewHolder;
import com.brinotec.tencentAdMore.holder.ViewHolder;
import com.brinotec.tencentAdMore.holder.ViewHolder3;
import com.brinotec.tencentAdMore.listener.OnItemClickListener;
import com.brinotec.tencentAdMore.listener.OnItemMoreBtnClickListener;
import com.brinotec.tencentAdMore.util.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAdapter extends RecyclerView.Adapter<BaseCommonViewHolder> {
    public static final int VIEW_NONE_SELINE_TAG = -1000;
    /**
     * Negative view types mark rows that are not plain content entries: the tip, footer, header
     * items and ads.
     */
    private static final int TYPE_REPLACE_AD=-105;
    public static final int TYPE_HEADER_TOP_ONE=-103;
    public static final int TYPE_HEADER_TOP_THREE=-104;
    private static final int TYPE_AD=-100;
    private static final int TYPE_FOOTER_VIEW=-102;
    private static final int TYPE_HEADER_VIEW=-101;

    /**
     * Content row types; the news types differ only by how many images a news entry carries.
     */
    public static final int TYPE_VIDEO_ONE=3;
    public static final int TYPE_NEWS_ONE=4;
    public static final int TYPE_NEWS_THREE=5;
    /**
     * Values of the "type" field inside each JSON entry, which getItemViewType maps to view types:
     * 1 for news, 2 for video.
     */
    private static final int OUT_TYPE_NEWS=1;
    private static final int OUT_TYPE_VIDEO=2;


    private OnItemMoreBtnClickListener itemMoreBtnClickListener;
    private OnItemClickListener itemClickListener;
    private final UZModuleContext moduleContext;

    private ListNativeExpressADListener listNativeExpressADListener;
    private String imgUrlPrefix;
    private Bitmap placeHolderBitmap;

    private RelativeLayout mFooterLayout;
    private RelativeLayout mHeaderLayout;

    /**
     * Holds JSONObject entries and MyAdView ads side by side; its indexes, not adapter positions,
     * are what clicks, ad updates and the insert and remove locations use.
     */
    private final List<Object> allData=new LinkedList<>();
    //标题部分数据，放到外面方便调用。
    private final List<Object> HEADER_TOP =new LinkedList<>();
    //广告替换列表，location, object
    private SimpleArrayMap<Integer, Object> replaceAdMap=new SimpleArrayMap<>();
    //模块配置
    private Config config;
    //加载底部
    private boolean loadListener;
    /**
     * Chooses the footer's content: false shows the loading view, true shows the data-end view.
     */
    private boolean loadAdBottom=false;
    //头部提示
    private boolean showHeader=false;
    private String headerTip="";
    //每次显示提示加一，只有最新提示的延时隐藏生效
    private int headerTipShows;
    private final DataConfig dataConfig;
    /**
     * Keys already seen by checkUnique; created on first use, and only when a unique key is
     * configured.
     */
    private List<Object> unique;

    public CustomAdapter(final UZModuleContext moduleContext, Config config) {
        this.moduleContext = moduleContext;
        this.config=config;
        APICloudHttpClient.createInstance(UZUtility.getBaseContext());

        // Without imageConfig, both the placeholder bitmap and the URL prefix stay null and are
        // passed to the holders as null.
        JSONObject dataConfigOpt = moduleContext.optJSONObject("dataConfig");
        dataConfig = new DataConfig(dataConfigOpt);
        JSONObject imageConfig =moduleContext.optJSONObject("imageConfig");
        if (imageConfig!=null){
            String placeholderImg = imageConfig.optString("placeholderImg", "");
            placeHolderBitmap=Util.getBitmapFromLocal(placeholderImg, Config.WIDGET_INFO);
            imgUrlPrefix = imageConfig.optString("urlPrefix", "");
        }

        // Without adConfig, the ad listener stays null, an error goes out through the module
        // callback, and loadAd then adds entries without requesting ads.
        JSONObject adConfig =moduleContext.optJSONObject("adConfig");
        if (adConfig!=null){
            listNativeExpressADListener =new ListNativeExpressADListener(moduleContext ,adConfig, this);
        }else {
            Util.callback(moduleContext,"adConfig error","null");
        }
    }
    /**
     * Turns the footer row on for good: getItemCount adds one row and the last position becomes
     * TYPE_FOOTER_VIEW. No refresh is sent, so the row appears at the next change.
     */
    public void setLoadListener() {
        loadListener=true;
    }
    /**
     * onBindViewHolder reads this flag, so a full refresh is sent to rebind the footer with its
     * data-end view.
     */
    public void setLoadAdBottom() {
        loadAdBottom=true;
        notifyDataSetChanged();
    }
    public ListNativeExpressADListener getListNativeExpressADListener() {
        return listNativeExpressADListener;
    }
    /**
     * Click listeners are attached or removed while binding, so each setter refreshes the list to
     * rebind every row.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }
    public void setItemMoreBtnClickListener(OnItemMoreBtnClickListener itemMoreBtnClickListener) {
        this.itemMoreBtnClickListener = itemMoreBtnClickListener;
        notifyDataSetChanged();
    }

    /**
     * Builds the one footer layout that every footer holder wraps; onCreateViewHolder calls this
     * lazily on first need.
     */
    private void createFooter(){
        mFooterLayout = new RelativeLayout(moduleContext.getContext());
        int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_load_loading_layout");
        View inflate = LayoutInflater.from(moduleContext.getContext()).inflate(resIDByName, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mFooterLayout.addView(inflate,layoutParams);
    }
    /**
     * Builds the one tip layout that every tip holder wraps, created lazily like the footer.
     */
    private void createHeader(){
        mHeaderLayout= new RelativeLayout(moduleContext.getContext());
        int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_header_tip");
        View inflate = LayoutInflater.from(moduleContext.getContext()).inflate(resIDByName, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mHeaderLayout.addView(inflate,layoutParams);
    }
    /**
     * An empty tip is ignored. A new tip over rows is inserted at 0, shifting all rows down by
     * one; a tip already shown is replaced in place, and an empty list shows no rows at all. Only
     * the latest tip's delay hides it.
     */
    public void setHeadTip(String string, int delay, UZModule uzModule){
        if (!TextUtils.isEmpty(string)){
            headerTip=string;
            // Decided before showHeader is set: a single insert at 0 matches the change in
            // getItemCount only when the tip row is new and rows are already counted; otherwise
            // the whole list is refreshed.
            boolean insert=!showHeader&&!allData.isEmpty();
            showHeader=true;
            if (insert) notifyItemInserted(0); else notifyDataSetChanged();
            // Each call takes a new number, and a delayed hide acts only if no later tip came.
            // Example: tip A with delay 3000 gets 1; tip B a second later gets 2. A's hide sees 1
            // != 2 and returns, so only B's hide clears the row.
            final int shows=++headerTipShows;
            //如果delay时间小于0, 则一直显示
            if (delay>=0){
                uzModule.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (shows!=headerTipShows) return;
                        // Text and row are cleared together, with a full refresh rather than a
                        // removal at 0.
                        headerTip="";
                        showHeader=false;
                        notifyDataSetChanged();
                    }
                },delay);
            }
        }

    }
    /**
     * location is an allData index. Entries go in from last to first at the same index, so they
     * end up in array order: [a,b,c] at 2 becomes a, b, c at indexes 2, 3 and 4. Because the
     * duplicate check also runs last to first, a repeat within the batch keeps its later copy. A
     * location past the end throws on the first entry added.
     */
    public void insertData(int location, JSONArray data){
        if (data!=null){
            int dataLength = data.length();
            for (int i = dataLength-1; i >=0 ; i--) {
                JSONObject jsonObject = data.optJSONObject(i);
                if (!checkUnique(jsonObject)){
                    allData.add(location,jsonObject);
                }
            }
            // dataLength counts skipped duplicates too, and as an insert the ad placement starts
            // at that count, not at location.
            loadAd(dataLength, true);
        }
    }

    /**
     * A true result means "skip this entry". Null entries always count as duplicates. Only entries
     * with a "data" object are checked and recorded. A reload clears the keys with the entries.
     */
    private boolean checkUnique(JSONObject multiData) {
        if (multiData==null){
            return true;
        }

        // An empty inspectUnique turns the check off, so every non-null entry is kept.
        if (!dataConfig.inspectUnique.isEmpty()){
            if (unique==null){
                unique=new ArrayList<>();
            }
            JSONObject optData = multiData.optJSONObject("data");
            if (optData!=null){
                // Keys compare with equals, so the number 5 and the string "5" differ. An entry
                // whose data lacks the key records null, and any later entry without the key is
                // then skipped.
                Object opt = optData.opt(dataConfig.inspectUnique);
                if (unique.contains(opt)){
                    return true;
                }
                unique.add(opt);
            }

        }
       return false;
    }
    /**
     * Adds one object with no duplicate check and no ad request; unlike the JSON insertData, a
     * location past the end is silently ignored.
     */
    public void insertData(int location,Object data){
        int size = allData.size();
        if (location<=size){
            allData.add(location,data);
            notifyDataSetChanged();
        }
    }
    /**
     * location is an allData index; the unique key of a removed entry stays recorded, so the same
     * entry is skipped if it comes again.
     */
    public void removeData(int location){
        allData.remove(location);
        notifyDataSetChanged();
    }

    private void loadAd(int dataLength, boolean isInsert) {
        int size = allData.size();
        // Nothing happens for an empty list, since getItemCount is then 0 whatever is sent.
        if (size > 0) {
            notifyDataSetChanged();
            if (listNativeExpressADListener!=null){
                listNativeExpressADListener.loadAD(dataLength);
                // Appends start the ad placement at getItemCount, taken after the new entries are
                // added and counting the tip, header and footer rows; inserts start at the batch
                // length.
                int start = isInsert?dataLength: getItemCount();
                listNativeExpressADListener.insertAd(start, isInsert);
            }
        }
    }
    public void appendData(JSONArray data, boolean isReload){
        if (data!=null){
            if (isReload){
                // Reload clears the entries and their unique keys; header items and ad
                // replacements stay.
                allData.clear();
                if (unique!=null) unique.clear();
            }
            // The raw array length, skipped duplicates included, is what loadAd requests ads for.
            int dataLength = data.length();
            for (int i = 0; i < data.length(); i++) {
                JSONObject multiData = data.optJSONObject(i);
                if (!checkUnique(multiData)) {
                    allData.add(multiData);
                }
            }
            loadAd(dataLength ,false);
        }
    }
    public void setHeaderInfo(JSONArray data){
        // A null or empty array keeps the old header items. Non-object entries become null items,
        // which still take a row and are typed as ads.
        if (data!=null&&data.length()>0){
            HEADER_TOP.clear();
            int dataLength = data.length();
            for (int i = 0; i < dataLength; i++) {
                JSONObject multiData =data.optJSONObject(i);
                HEADER_TOP.add(multiData);
            }
            notifyDataSetChanged();
        }
    }
    @Override
    public int getItemCount() {
        // An empty allData hides everything, tip and header items included. Example: 10 entries,
        // footer on, tip shown and 2 header items give 10 + 1 + 1 + 2 = 14 rows.
        return allData.isEmpty()?0: (loadListener?allData.size()+1:allData.size())+(showHeader?1:0)+HEADER_TOP.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position==0&&showHeader){
            return TYPE_HEADER_VIEW;
        }else if (loadListener && position>=(getItemCount()-1)){
            return TYPE_FOOTER_VIEW;
        }else {
            // The tip row is subtracted once for every row below it, before any list is indexed.
            if (showHeader) position=position-1;
            if (HEADER_TOP.size()>0){
                if (position<HEADER_TOP.size()){
                    Object o = HEADER_TOP.get(position);
                    if (o!=null){
                        JSONObject o1 = (JSONObject) o;
                        int type = o1.optInt("type", -100);
                        if (type==OUT_TYPE_NEWS){
                            JSONObject data = o1.optJSONObject("data");
                            if (data!=null) {
                                JSONArray image = data.optJSONArray("image");
                                if (image!=null){
                                    return image.length()>=3?TYPE_HEADER_TOP_THREE:TYPE_HEADER_TOP_ONE;
                                }
                            }
                        }
                    }
                    // Other header items, null ones included, stay header rows of an ad type.
                    // replaceAdMap is keyed by the adjusted position, not by the raw adapter
                    // position.
                    return replaceAdMap.containsKey(position)? TYPE_REPLACE_AD:TYPE_AD;
                }
            }
            // Example: with the tip shown and 2 header items, position 3 becomes 2 after the tip,
            // is not a header, and becomes allData index 0.
            position=position-HEADER_TOP.size();

            // Entries other than MyAdView must be JSONObject, or the cast throws.
            Object o = allData.get(position);
            if (o instanceof MyAdView){
                return TYPE_AD;
            }else {
                JSONObject multiData = (JSONObject) o;
                // A missing "type" reads as -100, which matches neither news nor video and so ends
                // as an ad type.
                int type = multiData.optInt("type", -100);
                if (type == OUT_TYPE_NEWS) {
                    JSONObject data = multiData.optJSONObject("data");
                    if (data!=null){
                        JSONArray image = data.optJSONArray("image");
                        if (image!=null){
                            // Three or more images choose the three-image layout, and fewer, an
                            // empty array included, choose the one-image layout; a news entry
                            // without an image array falls through to an ad type.
                            return image.length()>=3?TYPE_NEWS_THREE:TYPE_NEWS_ONE;
                        }
                    }
                } else if (type == OUT_TYPE_VIDEO) {
                    return TYPE_VIDEO_ONE;
                }
                return replaceAdMap.containsKey(position)? TYPE_REPLACE_AD:TYPE_AD;
            }



        }
    }

    @Override
    public void onBindViewHolder(final BaseCommonViewHolder customViewHolder, int position) {
        final int type = getItemViewType(position);
        // Holders are reused, so the common-view flag is reset here and set again only for footer
        // and tip rows.
        customViewHolder.setCommonView(false);
        if (type==TYPE_FOOTER_VIEW){
            int loading = UZResourcesIDFinder.getResIdID("loading");
            View view_loading = mFooterLayout.findViewById(loading);
            int data_end = UZResourcesIDFinder.getResIdID("data_end");
            View data_end_view = mFooterLayout.findViewById(data_end);
            if (loadAdBottom){
                // Visibility changes only when it differs, so the footer flips between its loading
                // and data-end views.
                if (data_end_view.getVisibility()==View.GONE) data_end_view.setVisibility(View.VISIBLE);
                if (view_loading.getVisibility()==View.VISIBLE) view_loading.setVisibility(View.GONE);
            }else {
                if (data_end_view.getVisibility()==View.VISIBLE) data_end_view.setVisibility(View.GONE);
                if (view_loading.getVisibility()==View.GONE) view_loading.setVisibility(View.VISIBLE);
            }
            customViewHolder.setCommonView(true);
            return;
        }else if (type==TYPE_HEADER_VIEW){
            int res_id = UZResourcesIDFinder.getResIdID("text");
            TextView tipText=customViewHolder.itemView.findViewById(res_id);
            // An empty tip leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(headerTip))
                tipText.setText(headerTip);
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.headerFontSize);
            tipText.setTextColor(config.headerFontColor);
            customViewHolder.itemView.setBackgroundColor(config.headerBgColor);
            customViewHolder.setCommonView(true);
            return;
        }
        // The tip row is subtracted once for every row below it.
        if (showHeader) position=position-1;
        // Every header row is bound from HEADER_TOP, also one of an ad type, so allData is never
        // indexed with a negative position.
        if (type==TYPE_HEADER_TOP_ONE||type==TYPE_HEADER_TOP_THREE||position<HEADER_TOP.size()){
            if (position<HEADER_TOP.size()){
                Object object = HEADER_TOP.get(position);
                customViewHolder.setData(object ,moduleContext.getContext());
                if (itemClickListener!=null){
                    // ITEM_VIEW_TAG holds the HEADER_TOP index, which a header item click reads.
                    customViewHolder.itemView.setTag(BaseCommonViewHolder.ITEM_VIEW_TAG, position);
                    customViewHolder.setOnClickListener(BaseCommonViewHolder.CLICK_HEADER_TOP_ITEM, this);
                }else {
                    customViewHolder.removeOnClickListener(BaseCommonViewHolder.CLICK_HEADER_TOP_ITEM);
                }
                return;
            }
        }
        position=position-HEADER_TOP.size();
        final Object o = allData.get(position);
        // Only a MyAdView in a TYPE_AD row is handled as an ad; a JSON entry given an ad type is
        // bound like content, through setData on its AdViewHolder.
        if (TYPE_AD==type&&o instanceof MyAdView) {
            MyAdView myAdView= (MyAdView) o;
            NativeExpressADView adView = myAdView.nativeExpressADView;

            //渲染成功信息
            boolean succeed=  myAdView.showTip&&listNativeExpressADListener.renderSuccess(adView);
            // updateAdView gets the allData index, not the adapter position.
            listNativeExpressADListener.updateAdView(adView, position, succeed);

            AdViewHolder adViewHolder= (AdViewHolder) customViewHolder;

            //设置广点通标识
            if (!adViewHolder.isTipInit())adViewHolder.setTip(listNativeExpressADListener.getTipConfig(myAdView.adId));

            adViewHolder.setShow(succeed);

            // If this holder already holds this very ad, binding stops here: the ad is not
            // rendered again and the padding stays as set before.
            if (adViewHolder.container.getChildCount() > 0
                    && adViewHolder.container.getChildAt(0) == adView) {
                return;
            }

            // A recycled holder may still hold a different ad, which is cleared first.
            if (adViewHolder.container.getChildCount() > 0) {
                adViewHolder.container.removeAllViews();
            }

            // 广告可能已经被加载到其他容器（比如所属的 ViewHolder）之中，需要将它从那个容器中删除
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // A view can have only one parent, which is why it was detached above; render runs
            // only after the ad sits in this container.
            adViewHolder.container.addView(adView);
            adView.render();

            //根据设置设置广告间距背景
            adViewHolder.setPadding(listNativeExpressADListener.getAdPadding(myAdView.adId));

        }else {
            // ITEM_VIEW_TAG holds the allData index, which item and more-button clicks read.
            customViewHolder.itemView.setTag(BaseCommonViewHolder.ITEM_VIEW_TAG, position);
            //把数据传过去
            customViewHolder.setData(o ,moduleContext.getContext());
            // A listener set after binding takes effect through the refresh that its setter sends.
            if (itemClickListener!=null){
                customViewHolder.setOnClickListener(BaseCommonViewHolder.CLICK_TYPE_ITEM,this);
            }else {
                customViewHolder.removeOnClickListener(BaseCommonViewHolder.CLICK_TYPE_ITEM);
            }
            // Only video rows have a more button, and it carries the same allData index as its
            // row.
            if (customViewHolder instanceof VideoViewHolder){
                VideoViewHolder viewHolder= (VideoViewHolder) customViewHolder;
                viewHolder.moreBtnView.setTag(BaseCommonViewHolder.ITEM_VIEW_TAG, position);
                if (itemMoreBtnClickListener!=null){
                    viewHolder.setOnClickListener(BaseCommonViewHolder.CLICK_TYPE_MORE_BTN,this);
                }else{
                    viewHolder.removeOnClickListener(BaseCommonViewHolder.CLICK_TYPE_MORE_BTN);
                }
            }

        }
    }

    /**
     * Item and more-button clicks index allData; header item clicks index HEADER_TOP.
     */
    public void onClick(int type, int pos) {
        if (type==BaseCommonViewHolder.CLICK_TYPE_ITEM){
            if (itemClickListener!=null){
                // pos is the tag written at bind time, so it indexes allData as it was bound; it
                // is not checked again here.
                itemClickListener.onClick(pos,allData.get(pos));
            }
        }else if (type==BaseCommonViewHolder.CLICK_TYPE_MORE_BTN){
            if (itemMoreBtnClickListener!=null){
                itemMoreBtnClickListener.onClick(pos, allData.get(pos));
            }
        }else if (type==BaseCommonViewHolder.CLICK_HEADER_TOP_ITEM){
            if (itemClickListener!=null){
                itemClickListener.onClick(pos,HEADER_TOP.get(pos));
            }
        }
    }

    @Override
    public BaseCommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseCommonViewHolder customViewHolder;
        // Footer and tip holders wrap the shared layouts made once; every other holder inflates a
        // new layout per call.
        if (viewType==TYPE_FOOTER_VIEW){
           if (mFooterLayout==null) createFooter();
           customViewHolder=new BaseCommonViewHolder(mFooterLayout);
        }else if (viewType==TYPE_HEADER_VIEW){
            if (mHeaderLayout==null) createHeader();
            customViewHolder=new BaseCommonViewHolder(mHeaderLayout);
        }else if (viewType ==TYPE_HEADER_TOP_ONE|| viewType ==TYPE_HEADER_TOP_THREE){
            int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_list_topitem");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resIDByName, null);
            customViewHolder=new TopViewHolder(inflate,config, viewType, placeHolderBitmap,imgUrlPrefix);
        }else {
            if (viewType ==TYPE_NEWS_THREE){
                int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_list_item_three");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resIDByName, null);
                customViewHolder=new ViewHolder3(inflate,config ,viewType,placeHolderBitmap, imgUrlPrefix);
            }else if (viewType ==TYPE_VIDEO_ONE){
                int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_list_item_video");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resIDByName, null);
                customViewHolder=new VideoViewHolder(inflate,config ,viewType,placeHolderBitmap, imgUrlPrefix);
            } else if (viewType ==TYPE_NEWS_ONE){
                int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_list_item");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resIDByName, null);
                customViewHolder=new ViewHolder(inflate,config ,viewType,placeHolderBitmap, imgUrlPrefix);
            }else {
                int resIDByName = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_item_express_ad");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(resIDByName, null);
                customViewHolder=new AdViewHolder(inflate);
            }
            // Only holders made in this branch get their view type through setTYPE; TopViewHolder
            // receives it in its constructor.
            customViewHolder.setTYPE(viewType);
        }
        return customViewHolder;
    }




}
