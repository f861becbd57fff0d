/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): one express ad, a placeholder box
 * ("AD", a tap clicks it) with a "close" box that closes it. render() answers render success and
 * exposure, or render failure for a size with a zero side.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzkit.UZUtility;

import standin.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, final NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
        setId(View.generateViewId());
        int width = adSize.width > 0 ? UZUtility.dipToPix(adSize.width) : getResources().getDisplayMetrics().widthPixels;
        int height = UZUtility.dipToPix(adSize.height > 0 ? adSize.height : 80);
        addView(AdPlaceholder.box(context, "AD", AdPlaceholder.AD_COLOR, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked(NativeExpressADView.this);
            }
        }), new LayoutParams(width, height));
        addView(AdPlaceholder.box(context, "close", AdPlaceholder.CLOSE_COLOR, new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClosed(NativeExpressADView.this);
            }
        }), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void render() {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (adSize.width == 0 || adSize.height == 0) {
                    listener.onRenderFail(NativeExpressADView.this);
                } else {
                    listener.onRenderSuccess(NativeExpressADView.this);
                    listener.onADExposure(NativeExpressADView.this);
                }
            }
        }, 0);
    }
}
