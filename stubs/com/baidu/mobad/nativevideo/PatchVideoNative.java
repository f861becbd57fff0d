/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): a preroll video. requestAd() answers onAdLoad
 * and plays a placeholder box ("AD", a tap clicks it) in the container for a few seconds to
 * completion, or answers onAdFailed for an empty placement id.
 */
package com.baidu.mobad.nativevideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;

import standin.AdPlaceholder;

public class PatchVideoNative {

    public interface IPatchVideoNativeListener {
        void onAdLoad(String message);

        void onAdFailed(NativeErrorCode reason);

        void playCompletion();

        void playError();

        void onAdShow();

        void onAdClick();
    }

    private final String adPlaceId;
    private final RelativeLayout container;
    private final IPatchVideoNativeListener listener;

    public PatchVideoNative(Context context, String adPlaceId, RelativeLayout container, IPatchVideoNativeListener listener) {
        this.adPlaceId = adPlaceId;
        this.container = container;
        this.listener = listener;
    }

    public void requestAd(RequestParameters parameters) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed(NativeErrorCode.LOAD_AD_FAILED);
                    return;
                }
                listener.onAdLoad("loaded");
                container.addView(AdPlaceholder.box(container.getContext(), "AD", AdPlaceholder.AD_COLOR, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                AdPlaceholder.later(new Runnable() {
                    @Override
                    public void run() {
                        listener.playCompletion();
                    }
                }, AdPlaceholder.DURATION);
            }
        }, 0);
    }
}
