/*
 * Binds a list row that hosts an express ad. The constructor finds the ad container and a tip
 * image by resource name. The setters then style them from JSON: setTip sizes and pads the tip
 * image and marks it initialised, setShow toggles it, and setPadding pads the whole row. JSON
 * sizes are read as dip and converted with UZUtility.dipToPix, and a missing key falls back to its
 * own default.
 */
package com.brinotec.tencentAdMore.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.util.Util;

import org.json.JSONObject;

public class AdViewHolder extends BaseCommonViewHolder {
    /**
     * Row padding in pixels. A null argument to setPadding reapplies whatever is stored here,
     * which is these raw starting values until a non-null object has been given.
     */
    private int adPadding_top= 5;
    private int adPadding_bottom= 5;
    private int adPadding_left= 5;
    private int adPadding_right= 5;

    public ViewGroup container;
    private ImageView tipImageView;


    /**
     * Becomes true only when setTip gets a non-null object, and nothing here sets it back to
     * false.
     */
    private boolean tipInit= false;

    public boolean isTipInit() {
        return tipInit;
    }

    public AdViewHolder(View view) {
        super(view);

        // Ids are resolved by name at run time, so the inflated layout must contain views with
        // these names or findViewById returns null.
        final int containerId= UZResourcesIDFinder.getResIdID("express_ad_container");
        container= itemView.findViewById(containerId);

        final int tip_id= UZResourcesIDFinder.getResIdID("tip");
        tipImageView= itemView.findViewById(tip_id);
    }
    public void setShow(boolean show){
        if(show){
            tipImageView.setVisibility(View.VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so the hidden tip takes no layout space.
            tipImageView.setVisibility(View.GONE);
        }

    }
    public void setTip(JSONObject tip){
        if(tip!=null){
            String image= tip.optString("image","");
            // If no bitmap comes back, the image view keeps whatever it showed before.
            Bitmap placeHolderBitmap= Util.getBitmapFromLocal(image, Config.WIDGET_INFO);
            if(placeHolderBitmap!=null){
                tipImageView.setImageBitmap(placeHolderBitmap);
            }

            int w= tip.optInt("w",50);
            w= UZUtility.dipToPix(w);

            int h= tip.optInt("h",60);
            h= UZUtility.dipToPix(h);

            FrameLayout.LayoutParams img_params= new FrameLayout.LayoutParams(w,h);

            // Defaults are 10dp on the left, right and top and 5dp at the bottom. The same values
            // apply per key when a padding object lacks that key.
            int left=UZUtility.dipToPix(10), right=UZUtility.dipToPix(10), top=UZUtility.dipToPix(10), bottom=UZUtility.dipToPix(5);

            JSONObject padding= tip.optJSONObject("padding");
            if(padding!=null){
                left= padding.optInt("left",10);
                left= UZUtility.dipToPix(left);

                right= padding.optInt("right",10);
                right= UZUtility.dipToPix(right);

                top= padding.optInt("top",10);
                top= UZUtility.dipToPix(top);

                bottom= padding.optInt("bottom",5);
                bottom= UZUtility.dipToPix(bottom);
            }
            tipImageView.setPadding(left,top,right,bottom);
            // These params replace the layout's own, so with no w or h keys the tip is exactly 50
            // by 60 dip.
            tipImageView.setLayoutParams(img_params);

            tipInit= true;
        }
    }
    public void setPadding(JSONObject adPadding){
        if(adPadding!=null){
            adPadding_left= adPadding.optInt("left",5);
            adPadding_left= UZUtility.dipToPix(adPadding_left);

            adPadding_right= adPadding.optInt("right",5);
            adPadding_right= UZUtility.dipToPix(adPadding_right);

            adPadding_top= adPadding.optInt("top",5);
            adPadding_top= UZUtility.dipToPix(adPadding_top);

            adPadding_bottom= adPadding.optInt("bottom",5);
            adPadding_bottom= UZUtility.dipToPix(adPadding_bottom);

        }
        itemView.setPadding(adPadding_left,adPadding_top,adPadding_right,adPadding_bottom);

    }

}
