/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): a banner. loadAD() shows a
 * placeholder box ("AD", a tap clicks it) with a "close" box, or answers onNoAD for an empty
 * placement id; destroy() takes it off the screen.
 */
package com.qq.e.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class BannerView extends FrameLayout {
    private final String posId;
    private AbstractBannerADListener listener;

    /**
     * The ad size and app id are ignored here; only an empty placement id makes loadAD fail.
     */
    public BannerView(Context context, ADSize adSize, String appId, String posId) {
        super(context);
        this.posId = posId;
    }

    /**
     * The interval is ignored in this stub, so the banner never reloads itself, unlike Tencent's
     * banner, which refreshes at the given interval.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(AdError.emptyId());
                    return;
                }
                addView(AdPlaceholder.box(getContext(), "AD", AdPlaceholder.AD_COLOR, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                addView(AdPlaceholder.box(getContext(), "close", AdPlaceholder.CLOSE_COLOR, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroy();
                        listener.onADClosed();
                    }
                }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
                listener.onADReceiv();
                listener.onADExposure();
            }
        }, 0);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
