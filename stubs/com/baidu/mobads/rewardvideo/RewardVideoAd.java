/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): a reward video. load() answers
 * onVideoDownloadSuccess, or onAdFailed for an empty placement id; show() plays a placeholder box
 * ("AD", a tap clicks it) over the Activity for a few seconds to completion, then closes it.
 */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import standin.AdPlaceholder;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdFailed(String reason);

        void onAdClick();

        void onVideoDownloadSuccess();

        void playCompletion();

        void onVideoDownloadFailed();

        void onAdClose(float playScale);
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("placement id is empty");
                } else {
                    listener.onVideoDownloadSuccess();
                }
            }
        }, 0);
    }

    public void show() {
        final View video = AdPlaceholder.overWindow((Activity) context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        listener.onAdShow();
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                listener.playCompletion();
                AdPlaceholder.remove(video);
                listener.onAdClose(1f);
            }
        }, AdPlaceholder.DURATION);
    }
}
