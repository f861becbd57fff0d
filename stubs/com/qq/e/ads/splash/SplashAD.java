/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): a splash ad, fetched and shown as
 * soon as it is made. It puts a placeholder box ("AD", a tap clicks it) into the container,
 * ticks each second and is dismissed when the time runs out; an empty placement id answers
 * onNoAD. The skip view is the caller's.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class SplashAD {

    public SplashAD(Context context, final ViewGroup container, View skipView, String appId, final String posId,
                    final SplashADListener listener, int fetchDelay) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(AdError.emptyId());
                    return;
                }
                container.addView(AdPlaceholder.box(container.getContext(), "AD", AdPlaceholder.AD_COLOR, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADPresent();
                tick(listener, AdPlaceholder.DURATION);
            }
        }, 0);
    }

    private static void tick(final SplashADListener listener, final long left) {
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                tick(listener, left - 1000);
            }
        }, 1000);
    }
}
