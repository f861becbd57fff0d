/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): an interstitial ad. loadAd() answers
 * onAdReady, or onAdFailed for an empty placement id; showAd() puts a placeholder box ("AD") over
 * the Activity, and a tap on it clicks and closes it.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import standin.AdPlaceholder;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private View shown;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("placement id is empty");
                } else {
                    listener.onAdReady();
                }
            }
        }, 0);
    }

    /** Shows the ad over the Activity, unless it shows already. */
    public void showAd(Activity activity) {
        if (shown != null) {
            return;
        }
        shown = AdPlaceholder.overWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick(InterstitialAd.this);
                AdPlaceholder.remove(shown);
                shown = null;
                listener.onAdDismissed();
            }
        });
        listener.onAdPresent();
    }
}
