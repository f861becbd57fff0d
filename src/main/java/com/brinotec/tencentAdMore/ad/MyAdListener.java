/*
 * Adapts the ad library's per-loader listener to AdStatusListener by forwarding each callback
 * unchanged and adding the ad id fixed at construction. This lets one shared receiver tell which
 * configured id an event came from. Every method is a single delegation, and none checks listener
 * for null.
 */
package com.brinotec.tencentAdMore.ad;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.brinotec.tencentAdMore.listener.AdStatusListener;

import java.util.List;

public class MyAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Added to every forwarded event; it never changes after construction.
     */
    private String adId;
    private AdStatusListener listener;

    public MyAdListener(String adId, AdStatusListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    @Override
    public void onNoAD(AdError error) {
        listener.onNoAD(adId, error);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // The list is passed on as received, null or empty included, so the receiver must handle
        // those cases.
        listener.onADLoaded(adId, adList);
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        listener.onRenderFail(adId, adView);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        listener.onRenderSuccess(adId, adView);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        listener.onADExposure(adId, adView);
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        listener.onADClicked(adId, adView);
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        listener.onADClosed(adId, adView);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        listener.onADLeftApplication(adId, adView);
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        listener.onADOpenOverlay(adId, adView);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        listener.onADCloseOverlay(adId, adView);
    }
}
