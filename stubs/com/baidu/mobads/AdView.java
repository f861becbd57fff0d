/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): a banner that loads as soon as it is made.
 * It shows a placeholder box ("AD", a tap clicks it) with a "close" box, or answers onAdFailed for
 * an empty placement id.
 */
package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import standin.AdPlaceholder;

public class AdView extends FrameLayout {
    private AdViewListener listener;

    public AdView(Context context, final String adPlaceId) {
        super(context);
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("placement id is empty");
                    return;
                }
                addView(AdPlaceholder.box(getContext(), "AD", AdPlaceholder.AD_COLOR, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(new JSONObject());
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(AdPlaceholder.box(getContext(), "close", AdPlaceholder.CLOSE_COLOR, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClose(new JSONObject());
                    }
                }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
                listener.onAdReady(AdView.this);
                listener.onAdShow(new JSONObject());
            }
        }, 0);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }
}
