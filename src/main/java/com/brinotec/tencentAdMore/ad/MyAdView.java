/*
 * Pairs a loaded ad view with the id of the ad slot that produced it, plus a flag for showing the
 * tip image.
 */
package com.brinotec.tencentAdMore.ad;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Describe:用来保存一些自定义信息NativeExpressADView
 */

public class MyAdView {
    public String adId;
    public NativeExpressADView nativeExpressADView;
    /**
     * False until it is set when the ad is placed in a list.
     */
    public boolean showTip = false;

    public MyAdView(String adId, NativeExpressADView nativeExpressADView) {
        this.adId = adId;
        this.nativeExpressADView = nativeExpressADView;
    }
}
