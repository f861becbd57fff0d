/*
 * Binds one feed list row. The constructor picks a style from the config by row type, looks up the
 * row's views by resource name, and applies fonts, colors, paddings and the title background once.
 * setData then fills the title, source and time from the item's "data" object and downloads the
 * first image. The boundItem field ties each asynchronous image callback to the item it was
 * requested for, so a recycled holder drops bitmaps that arrive for its earlier item. Subclasses
 * call super.setData first and reuse placeHolderBitmap, imgUrlPrefix and boundItem for their extra
 * images.
 */
package com.brinotec.tencentAdMore.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;
import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.util.DateUtil;
import com.brinotec.tencentAdMore.util.Util;
import com.brinotec.tencentAdMore.view.LinearDrawable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewHolder extends BaseCommonViewHolder{

    private ImageView img;
    private TextView txt_title;
    TextView txt_time;
    private TextView txt_source;
    private TextView txt_video_source_time;
    Config.Style style;
    /**
     * Shown in each image view at the start of every bind; when null, the view keeps whatever it
     * showed before.
     */
    Bitmap placeHolderBitmap;
    String imgUrlPrefix;
    // 当前绑定的条目，复用后迟到的图片不再设置
    Object boundItem;

    public ViewHolder(View itemView, Config config, int type, Bitmap placeHolderBitmap, String imgUrlPrefix) {
        super(itemView);
        // Only the video type looks up the combined source/time view, so for other types
        // txt_video_source_time stays null. The config map must hold the chosen style key, since
        // style is dereferenced right away.
        if(type==CustomAdapter.TYPE_VIDEO_ONE){
            style = config.styleHashMap.get("videoOne");
            int txt_source = UZResourcesIDFinder.getResIdID("txt_video_source_time");
            txt_video_source_time = itemView.findViewById(txt_source);
        }else if(type==CustomAdapter.TYPE_NEWS_ONE){
            style = config.styleHashMap.get("newsOne");
        }else if(type==CustomAdapter.TYPE_NEWS_THREE){
            style = config.styleHashMap.get("newsThree");
        }else{
            style = config.styleHashMap.get("default");
        }
        this.placeHolderBitmap = placeHolderBitmap;
        this.imgUrlPrefix = imgUrlPrefix;
        // Views are found by resource name through the module's ID finder, so the layout must
        // define img0, txt_title, txt_time, txt_source and list_item, as each is used without a
        // null check.
        int imgId = UZResourcesIDFinder.getResIdID("img0");
        int txt_source = UZResourcesIDFinder.getResIdID("txt_source");
        int txt_title = UZResourcesIDFinder.getResIdID("txt_title");
        int txt_time = UZResourcesIDFinder.getResIdID("txt_time");

        img = itemView.findViewById(imgId);
        this.txt_title = itemView.findViewById(txt_title);
        this.txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemTitleSize);
        this.txt_title.setTextColor(style.itemTitleColor);
        // Adds 1.5 px of extra spacing and scales the line height by the style's multiplier.
        this.txt_title.setLineSpacing(1.5f, style.itemTitleLineSpace);
        this.txt_title.setPadding(style.title_padding_left, style.title_padding_top,
                style.title_padding_right, style.title_padding_bottom);
        // One color gives a solid rectangle, two or more give a vertical gradient, and a null or
        // empty array leaves the layout's own background.
        if(style.titleBgColor!=null&&style.titleBgColor.length>0){
            if(style.titleBgColor.length==1){
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(style.titleBgColor[0]);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setAlpha(style.title_bg_alpha);
                this.txt_title.setBackgroundDrawable(gradientDrawable);
            }else{
                // 渐变背景需要标题的实际高度，等布局完成后再设置
                ViewTreeObserver viewTreeObserver = this.txt_title.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the gradient is built once, on the first layout pass,
                        // not again on each later one.
                        ViewHolder.this.txt_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int h = ViewHolder.this.txt_title.getMeasuredHeight();
                        // The gradient runs top to bottom from y 0 to the measured height; for
                        // example, a 120 px tall title spreads the colors over 0 to 120 at the
                        // style's stop positions.
                        LinearDrawable linearDrawable = new LinearDrawable(0,0,0,h,
                                style.titleBgColor,style.title_gradient_positions);
                        linearDrawable.setAlpha(style.title_bg_alpha);
                        ViewHolder.this.txt_title.setBackgroundDrawable(linearDrawable);
                    }
                });
            }
        }
        this.txt_time = itemView.findViewById(txt_time);
        this.txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemSubFontSize);
        this.txt_time.setTextColor(style.itemSubFontColor);
        this.txt_source = itemView.findViewById(txt_source);
        this.txt_source.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemSubFontSize);
        this.txt_source.setTextColor(style.itemSubFontColor);
        int list_item = UZResourcesIDFinder.getResIdID("list_item");
        View view = itemView.findViewById(list_item);
        view.setPadding(style.itemPadding_left,style.itemPadding_top,style.itemPadding_right,style.itemPadding_bottom);
    }

    @Override
    public void setData(final Object item, final Context context) {
        // Set before any early return so that callbacks from requests made for the previous item
        // fail the identity check below.
        boundItem = item;

        // Reset to the placeholder so a recycled row does not show the old item's picture while
        // the new one loads, or if none is loaded.
        if(placeHolderBitmap!=null){
            img.setImageBitmap(placeHolderBitmap);
        }

        JSONObject data = null;
        if(item!=null){
            JSONObject jsonObject = (JSONObject) item;
            data = jsonObject.optJSONObject("data");
        }
        // A null item, or one without a data object, stops here after the placeholder, leaving the
        // texts from the previous binding.
        if(data==null) return;

        // Missing fields fall back to the literal defaults; a missing createTime becomes 0 before
        // formatting.
        String title = data.optString("name","标题");
        int timeInt = data.optInt("createTime",0);
        String time = DateUtil.format(timeInt);
        // TYPE comes from the base holder. Video rows show the time in their own view, styled
        // here; the other types use txt_time.
        if(TYPE==CustomAdapter.TYPE_VIDEO_ONE){
            if(this.txt_video_source_time!=null){
                this.txt_video_source_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemSubFontSize);
                this.txt_video_source_time.setTextColor(style.itemSubFontColor);
                this.txt_video_source_time.setText(time);
            }

        }else{
            this.txt_time.setText(time);
        }
        String author_name = data.optString("author_name","来源");
        this.txt_source.setText(author_name);
        this.txt_title.setText(title);

        String imgUrl1P = null;
        // Video items carry a single image URL string, while both news types carry an array and
        // only its first entry goes to this view. Any other type requests no image.
        if(TYPE==CustomAdapter.TYPE_VIDEO_ONE){
            imgUrl1P = data.optString("image");
        }else if(TYPE==CustomAdapter.TYPE_NEWS_THREE||TYPE==CustomAdapter.TYPE_NEWS_ONE){
            JSONArray images = data.optJSONArray("image");
            if(images!=null&&images.length()>=1){
                imgUrl1P = images.optString(0);
            }
        }

        // The raw URL is combined with the configured prefix; an empty result skips the download.
        String imgUrl1 = Util.convertUrl(imgUrl1P,imgUrlPrefix);

        if(!TextUtils.isEmpty(imgUrl1)){
            APICloudHttpClient uzHttpClient = APICloudHttpClient.instance();
            uzHttpClient.getImage(APICloudHttpClient.builder(imgUrl1), new APICloudHttpClient.BitmapListener() {
                @Override
                public void onFinish(Bitmap bitmap, boolean base64) {
                    // This is a reference comparison, not equals, so only the exact object bound
                    // last accepts the bitmap.
                    if(boundItem==item) img.setImageBitmap(bitmap);
                }
                @Override
                public void onError(int errorCode) {}
            });
        }
    }
}
