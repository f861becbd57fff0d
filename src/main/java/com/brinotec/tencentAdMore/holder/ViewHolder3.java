/*
 * Extends the one-image row holder to rows with three pictures. The base bind fills the texts and
 * sets img0 from image[0]; this class then loads image[1] into img1 and image[2] into img2. Each
 * download uses the same boundItem identity check, so late results for a recycled row are dropped.
 */
package com.brinotec.tencentAdMore.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewHolder3 extends ViewHolder {

    private ImageView img1;
    private ImageView img2;

    public ViewHolder3(View itemView, Config config, int type, Bitmap placeHolderBitmap, String imgUrlPrefix) {
        super(itemView,  config, type, placeHolderBitmap, imgUrlPrefix);
        // The layout must contain img1 and img2, as both are used without null checks.
        int imgId2 = UZResourcesIDFinder.getResIdID("img1");
        int imgId3 = UZResourcesIDFinder.getResIdID("img2");
        img1 = itemView.findViewById(imgId2);
        img2 = itemView.findViewById(imgId3);
    }

    @Override
    public void setData(final Object item, Context context) {
        // Runs first so boundItem is already the new item before any download here starts.
        super.setData(item, context);
        if(placeHolderBitmap!=null){
            img1.setImageBitmap(placeHolderBitmap);
            img2.setImageBitmap(placeHolderBitmap);
        }

        // The placeholders are applied before this check, so a null item still clears the two
        // extra images.
        if(item==null)return;

        JSONObject jsonObject = (JSONObject) item;
        JSONObject data = jsonObject.optJSONObject("data");
        if(data==null) return;
        JSONArray images = data.optJSONArray("image");
        String imgUrl2 = null;
        String imgUrl3 = null;
        if(images!=null){
            int len = images.length();
            // Each URL needs its own index; for example, an array of two entries loads img1 only,
            // and img2 keeps the placeholder.
            if(len>=2){
                imgUrl2 = images.optString(1);
            }
            if(len>=3){
                imgUrl3 = images.optString(2);
            }
        }
        // Missing URLs stay null and still pass through the prefix conversion; an empty result
        // skips that request.
        imgUrl2 = Util.convertUrl(imgUrl2,imgUrlPrefix);
        imgUrl3 = Util.convertUrl(imgUrl3,imgUrlPrefix);

        if(!TextUtils.isEmpty(imgUrl2)){
            APICloudHttpClient uzHttpClient = APICloudHttpClient.instance();
                    uzHttpClient.getImage(APICloudHttpClient.builder(imgUrl2), new APICloudHttpClient.BitmapListener() {
                        @Override
                        public void onFinish(Bitmap bitmap, boolean base64) {
                            if(boundItem==item) img1.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onError(int errorCode) {}
                    });
        }
        if(!TextUtils.isEmpty(imgUrl3)){
            APICloudHttpClient uzHttpClient = APICloudHttpClient.instance();
            uzHttpClient.getImage(APICloudHttpClient.builder(imgUrl3), new APICloudHttpClient.BitmapListener() {
                @Override
                public void onFinish(Bitmap bitmap, boolean base64) {
                    if(boundItem==item) img2.setImageBitmap(bitmap);
                }
                @Override
                public void onError(int errorCode) {

                }
            });
        }
    }
}
