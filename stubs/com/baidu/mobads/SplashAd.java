/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): a splash ad, shown as soon as it is made: a
 * placeholder box ("AD", a tap clicks it) in the container, dismissed after a few seconds; an
 * empty placement id answers onAdFailed.
 */
package com.baidu.mobads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

public class SplashAd {

    public SplashAd(Context context, final ViewGroup container, final SplashAdListener listener, final String adPlaceId,
                    boolean canClick) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("placement id is empty");
                    return;
                }
                final View ad = AdPlaceholder.box(container.getContext(), "AD", AdPlaceholder.AD_COLOR, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                AdPlaceholder.later(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(ad);
                        listener.onAdDismissed();
                    }
                }, AdPlaceholder.DURATION);
            }
        }, 0);
    }
}
