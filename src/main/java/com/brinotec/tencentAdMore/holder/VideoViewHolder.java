/*
 * Styles a large video row on top of ViewHolder, using the inherited style. The constructor
 * replaces the layout parameters of the content panel, the duration label, the centered play
 * button, and the bottom panel with its more button. Sizes, margins, paddings and colors all come
 * from that style. Clicks are split by target: CLICK_TYPE_ITEM goes to the content panel and
 * CLICK_TYPE_MORE_BTN to the more button, and both report a position tag to CustomAdapter.onClick.
 */
package com.brinotec.tencentAdMore.holder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.config.Config;

public class VideoViewHolder extends ViewHolder {
    private FrameLayout contentPanel_View;

    /**
     * A click here is forwarded only when this view itself carries ITEM_VIEW_TAG, not just the
     * item view.
     */
    public ImageView moreBtnView;

    /**
     * ALIGN_PARENT_END, used for the time label below, exists only from API 17, the level this
     * annotation names.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public VideoViewHolder(View view, Config config, int type, Bitmap placeHolderBitmap, String imgUrlPrefix) {
        super(view, config, type, placeHolderBitmap, imgUrlPrefix);

        final int contentPanelId= UZResourcesIDFinder.getResIdID("contentPanel");
        contentPanel_View= itemView.findViewById(contentPanelId);

        // The height comes from the style. Assumes the panel's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, style.bigItem_contentPanel_h);
        contentPanel_View.setLayoutParams(layoutParams);

        // New params replace the label's own, so any margins or rules set for it in the layout are
        // dropped and only those added here apply.
        RelativeLayout.LayoutParams time_params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        time_params.bottomMargin= style.bigItem_contentPanel_TimeBottom;
        time_params.rightMargin= style.bigItem_contentPanel_TimeRight;
        time_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        time_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        time_params.addRule(RelativeLayout.ALIGN_PARENT_END);

        txt_time.setLayoutParams(time_params);

        txt_time.setPadding(style.bigItem_contentPanel_TimePadding, style.bigItem_contentPanel_TimePadding, style.bigItem_contentPanel_TimePadding, style.bigItem_contentPanel_TimePadding);
        txt_time.setTextColor(style.bigItem_contentPanel_TimeFontColor);
        txt_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.bigItem_contentPanel_TimeFontSize);

        // A rounded, translucent box behind the time text; Drawable.setAlpha takes values from 0
        // to 255.
        GradientDrawable gradientDrawable= new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(style.bigItem_contentPanel_TimeRadius);
        gradientDrawable.setAlpha(style.bigItem_contentPanel_TimeAlpha);
        gradientDrawable.setColor(style.bigItem_contentPanel_TimeBgColor);

        txt_time.setBackgroundDrawable(gradientDrawable);

        final int playBtnId= UZResourcesIDFinder.getResIdID("play_btn");
        ImageView play_btn_imageView= itemView.findViewById(playBtnId);

        // The play button gets a fixed size from the style and is centered in its panel.
        RelativeLayout.LayoutParams play_btn_params= new RelativeLayout.LayoutParams(style.bigItem_contentPanel_ContentBtn_w, style.bigItem_contentPanel_ContentBtn_h);
        play_btn_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        play_btn_imageView.setLayoutParams(play_btn_params);

        // Without a configured bitmap, the button keeps the image set in its layout.
        if(style.bigItem_contentPanel_ContentBtn_Bitmap!=null){
            play_btn_imageView.setImageBitmap(style.bigItem_contentPanel_ContentBtn_Bitmap);
        }

        final int bottomPanelId= UZResourcesIDFinder.getResIdID("bottom");
        final View bottomPanelView= itemView.findViewById(bottomPanelId);
        bottomPanelView.setBackgroundColor(style.bigItem_bottomPanel_bgColor);

        // The height comes from the style and the width fills the parent; like the content panel,
        // this relies on a LinearLayout parent.
        LinearLayout.LayoutParams bottom_view_params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, style.bigItem_bottomPanel_h);
        bottomPanelView.setPadding(style.bigItem_bottomPanel_PaddingLeft,
                style.bigItem_bottomPanel_PaddingTop,
                style.bigItem_bottomPanel_PaddingRight,
                style.bigItem_bottomPanel_PaddingBottom);
        bottomPanelView.setLayoutParams(bottom_view_params);

        final int moreButtonId= UZResourcesIDFinder.getResIdID("more_btn");
        moreBtnView= itemView.findViewById(moreButtonId);

        // The style fixes the outer box, and the padding below then shrinks the image area inside
        // it.
        LinearLayout.LayoutParams more_btn_params= new LinearLayout.LayoutParams(style.bigItem_bottomPanel_MoreBtn_w, style.bigItem_bottomPanel_MoreBtn_h);
        moreBtnView.setLayoutParams(more_btn_params);
        moreBtnView.setPadding(style.bigItem_bottomPanel_MoreBtn_PaddingLeft,
                style.bigItem_bottomPanel_MoreBtn_PaddingTop,
                style.bigItem_bottomPanel_MoreBtn_PaddingRight,
                style.bigItem_bottomPanel_MoreBtn_PaddingBottom);

    }

    @Override
    public void setOnClickListener(final int clickType, final CustomAdapter customAdapter) {
        if(clickType==BaseCommonViewHolder.CLICK_TYPE_ITEM){
            // Item clicks are bound to the content panel rather than the whole row, so taps
            // elsewhere in the row report nothing.
            contentPanel_View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the position tag lives on the item view, not on the content panel
                    Object objectTag= itemView.getTag(BaseCommonViewHolder.ITEM_VIEW_TAG);
                    if(objectTag!=null){
                        customAdapter.onClick(clickType, (int)objectTag);
                    }
                }
            });
        }else if(clickType== BaseCommonViewHolder.CLICK_TYPE_MORE_BTN){
            moreBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the item click, this reads the tag from the more button itself.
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
        if(clickType== BaseCommonViewHolder.CLICK_TYPE_ITEM){
            // Each click type clears only its own view's listener; any other type is ignored.
            contentPanel_View.setOnClickListener(null);
        }else if(clickType== BaseCommonViewHolder.CLICK_TYPE_MORE_BTN){
            moreBtnView.setOnClickListener(null);
        }
    }

}
