/*
 * Binds the list's header rows in a one-image or three-image form, chosen by the type given to the
 * constructor. The constructor finds that form's views and applies the matching Config.Style for
 * fonts, colors, paddings and title background, so styling happens once per holder. setData fills
 * the title and source text from the item's data object and starts one bitmap download per image
 * URL. Each download callback compares boundItem, so a holder that has been rebound to another
 * item ignores late results.
 */
package com.brinotec.tencentAdMore.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.fineHttp.BitmapListener;
import com.uzmap.pkg.uzkit.fineHttp.UZHttpClient;
import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.util.Util;
import com.brinotec.tencentAdMore.view.LinearDrawable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Header item holder. TYPE_HEADER_TOP_ONE uses the single-image layout and TYPE_HEADER_TOP_THREE
 * the three-image layout; each takes its style from the matching config entry.
 */
public class TopViewHolder extends BaseCommonViewHolder {
    /**
     * Looked up from the type in the constructor; it stays null for any other type.
     */
    private Config.Style style;

    /**
     * Shown in every image view at the start of setData, before any download finishes; when it is
     * null, that reset is skipped.
     */
    private Bitmap placeHolderBitmap;
    private String imgUrlPrefix;
    // The item bound last; a download that ends after a rebind is not shown.
    private Object boundItem;

    /**
     * Decides which views exist: img1 and img2 are found only for TYPE_HEADER_TOP_THREE and stay
     * null otherwise, so each use of them is guarded by this type.
     */
    private int type;

    private ImageView img;
    private TextView txt_title;
    private TextView txt_source;
    private ImageView img1;
    private ImageView img2;

    public TopViewHolder(View view, Config config, int type, Bitmap placeHolderBitmap, String imgUrlPrefix) {
        super(view);

        this.type= type;
        this.placeHolderBitmap= placeHolderBitmap;
        this.imgUrlPrefix= imgUrlPrefix;

        int layoutId;
        TextView text_top;

        // Both branches look up the same roles under different name prefixes. Each must set
        // layoutId and text_top because the code after the branches reads them.
        if(CustomAdapter.TYPE_HEADER_TOP_ONE==type){
            style= config.styleHashMap.get("newsOne");

            layoutId= UZResourcesIDFinder.getResIdID("layout_one");
            final int img_id= UZResourcesIDFinder.getResIdID("layout_one_img0");
            img= itemView.findViewById(img_id);

            final int title_id= UZResourcesIDFinder.getResIdID("layout_one_title");
            txt_title= itemView.findViewById(title_id);

            final int source_id= UZResourcesIDFinder.getResIdID("layout_one_source");
            txt_source= itemView.findViewById(source_id);

            final int layout_one_top_id= UZResourcesIDFinder.getResIdID("layout_one_top");
            text_top= itemView.findViewById(layout_one_top_id);

        }else if(CustomAdapter.TYPE_HEADER_TOP_THREE==type){
            style= config.styleHashMap.get("newsThree");

            layoutId= UZResourcesIDFinder.getResIdID("layout_three");

            final int img_id= UZResourcesIDFinder.getResIdID("layout_three_img0");
            img= itemView.findViewById(img_id);

            final int title_id= UZResourcesIDFinder.getResIdID("layout_three_title");
            txt_title= itemView.findViewById(title_id);

            final int source_id= UZResourcesIDFinder.getResIdID("layout_three_source");
            txt_source= itemView.findViewById(source_id);

            final int layout_three_top_id= UZResourcesIDFinder.getResIdID("layout_three_top");
            text_top= itemView.findViewById(layout_three_top_id);


            final int img1_id= UZResourcesIDFinder.getResIdID("layout_three_img1");
            final int img2_id= UZResourcesIDFinder.getResIdID("layout_three_img2");
            img1= itemView.findViewById(img1_id);
            img2= itemView.findViewById(img2_id);

        }else{
            // Any other type leaves the style and every view null and skips all styling.
            return;
        }
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemTitleSize);
        txt_title.setTextColor(style.itemTitleColor);

        // Adds 1.5 pixels of extra spacing and multiplies the line height by the style's factor.
        txt_title.setLineSpacing(1.5f, style.itemTitleLineSpace);
        txt_title.setPadding(style.title_padding_left, style.title_padding_top, style.title_padding_right, style.title_padding_bottom);

        // One color gives a flat rectangle. Two or more colors give a gradient, which needs the
        // title's measured size.
        if(style.titleBgColor!=null && style.titleBgColor.length>0){
            int len= style.titleBgColor.length;

            if(len==1){
                GradientDrawable gradientDrawable= new GradientDrawable();
                gradientDrawable.setColor(style.titleBgColor[0]);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);

                gradientDrawable.setAlpha(style.title_bg_alpha);
                txt_title.setBackgroundDrawable(gradientDrawable);
            }else{
                // the gradient needs the measured title height, so build it after layout
                ViewTreeObserver viewTreeObserver= txt_title.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver viewTreeObserver= txt_title.getViewTreeObserver();
                        // Removed first so the listener runs only once; later relayouts keep this
                        // drawable even if the title height changes.
                        viewTreeObserver.removeGlobalOnLayoutListener(this);

                        int h= txt_title.getMeasuredHeight();
                        // The measured height h is passed along with the colors and the style's
                        // stop positions.
                        LinearDrawable linearDrawable= new LinearDrawable(0.0f, 0.0f, 0.0f, h, style.titleBgColor, style.title_gradient_positions);
                        linearDrawable.setAlpha(style.title_bg_alpha);
                        txt_title.setBackgroundDrawable(linearDrawable);
                    }
                });
            }

        }

        txt_source.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.itemSubFontSize);
        txt_source.setTextColor(style.itemSubFontColor);

        // The top label is 70% of the sub font size, so 14sp becomes 9.8sp.
        text_top.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float)(style.itemSubFontSize*0.7));

        final View view1= itemView.findViewById(layoutId);
        // Only this type's container is made visible; the other form's container keeps the
        // visibility set in its layout.
        view1.setVisibility(View.VISIBLE);

        final int listItemId= UZResourcesIDFinder.getResIdID("list_item");
        final View list_item_view= itemView.findViewById(listItemId);

        list_item_view.setPadding(style.itemPadding_left, style.itemPadding_top, style.itemPadding_right, style.itemPadding_bottom);

    }

    @Override
    public void setOnClickListener(final int clickType, final CustomAdapter customAdapter) {
        if(clickType==BaseCommonViewHolder.CLICK_HEADER_TOP_ITEM){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object objectTag= v.getTag(BaseCommonViewHolder.ITEM_VIEW_TAG);
                    if(objectTag!=null){
                        customAdapter.onClick(clickType, (int)objectTag);
                    }
                }
            });
        }
    }

    @Override
    public void removeOnClickListener(int clickType) {
        if(clickType==BaseCommonViewHolder.CLICK_HEADER_TOP_ITEM){
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public void setData(final Object object, Context context) {
        // Recorded before any download starts so the callbacks can tell whether the holder still
        // shows this item.
        boundItem= object;
        if(placeHolderBitmap!=null){
            // Resetting to the placeholder stops a rebound holder from showing the previous item's
            // pictures while new ones load. Without a placeholder, the old images stay until they
            // are replaced.
            img.setImageBitmap(placeHolderBitmap);
            if(CustomAdapter.TYPE_HEADER_TOP_THREE==type){
                img1.setImageBitmap(placeHolderBitmap);
                img2.setImageBitmap(placeHolderBitmap);
            }
        }
        // A null item, or one without a data object, leaves the title and source text from the
        // previous binding.
        JSONObject jsonObject= (JSONObject)object;
        if(jsonObject!=null){
            JSONObject data= jsonObject.optJSONObject("data");
            if(data!=null){
                // A missing name or author_name falls back to fixed default text.
                final String title= data.optString("name","标题");
                String source= data.optString("author_name","来源");

                txt_title.setText(title);
                txt_source.setText(source);

                // URLs stay null when the array is missing or too short. With two entries in the
                // three-image form, only img and img1 get downloads and img2 keeps the
                // placeholder.
                String imgUrl=null, imgUrl1=null, imgUrl2= null;
                JSONArray images= data.optJSONArray("image");
                if(images!=null){
                    int len= images.length();
                    if(len>=1){
                        imgUrl= images.optString(0);
                        if(CustomAdapter.TYPE_HEADER_TOP_THREE==type){
                            if(len>=2){
                                imgUrl1= images.optString(1);
                            }
                            if(len>=3){
                                imgUrl2= images.optString(2);
                            }
                        }
                    }

                }
                imgUrl= Util.convertUrl(imgUrl, imgUrlPrefix);

                // A null or empty URL skips the download and leaves the placeholder in place.
                if(!TextUtils.isEmpty(imgUrl)){
                    UZHttpClient uzHttpClient= UZHttpClient.get();
                    uzHttpClient.executeBitmap(imgUrl, new BitmapListener() {
                        @Override
                        public void onResult(int code, Bitmap bitmap) {
                            // Compares references: the bitmap is applied only if the holder is
                            // still bound to this same item object. A failed load gives a null
                            // bitmap and changes nothing.
                            if(bitmap!=null && boundItem==object){
                                img.setImageBitmap(bitmap);
                            }
                        }
                    }, new BitmapFactory.Options());
                }

                // The extra URLs are converted and fetched only in the three-image form, where
                // img1 and img2 exist.
                if(type==CustomAdapter.TYPE_HEADER_TOP_THREE){
                    imgUrl1= Util.convertUrl(imgUrl1, imgUrlPrefix);

                    imgUrl2= Util.convertUrl(imgUrl2, imgUrlPrefix);

                    if(!TextUtils.isEmpty(imgUrl1)){
                        UZHttpClient uzHttpClient= UZHttpClient.get();
                        uzHttpClient.executeBitmap(imgUrl1, new BitmapListener() {
                            @Override
                            public void onResult(int code, Bitmap bitmap) {
                                if(bitmap!=null && boundItem==object){
                                    img1.setImageBitmap(bitmap);
                                }
                            }
                        }, new BitmapFactory.Options());
                    }
                    if(!TextUtils.isEmpty(imgUrl2)){
                        UZHttpClient uzHttpClient= UZHttpClient.get();
                        uzHttpClient.executeBitmap(imgUrl2, new BitmapListener() {
                            @Override
                            public void onResult(int code, Bitmap bitmap) {
                                if(bitmap!=null && boundItem==object){
                                    img2.setImageBitmap(bitmap);
                                }
                            }
                        }, new BitmapFactory.Options());
                    }
                }

            }
        }

    }
}
