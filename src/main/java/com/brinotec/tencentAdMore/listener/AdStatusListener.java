/*
 * Callbacks for native express ads, each carrying the ad position ID so that one listener can
 * serve several positions and tell their events apart. Load results arrive as a list of ad views,
 * while per-ad events carry the single view concerned.
 */
package com.brinotec.tencentAdMore.listener;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public interface AdStatusListener {

    //广告曝光时回调
    void onADExposure(String posID, NativeExpressADView ad);
    //广告点击时回调
    void onADClicked(String posID, NativeExpressADView ad);
    //广告渲染成功时回调
    void onRenderSuccess(String posID, NativeExpressADView ad);
    //广告加载成功时回调
    void onADLoaded(String posID, List<NativeExpressADView> adList);
    //无广告回调
    void onNoAD(String posID, AdError error);
    //广告渲染失败
    void onRenderFail(String posID, NativeExpressADView ad);
    /**
     * 广告被关闭时回调
     */
    void onADClosed(String posID, NativeExpressADView ad);
    void onADOpenOverlay(String posID, NativeExpressADView ad);
    void onADLeftApplication(String posID, NativeExpressADView ad);
    void onADCloseOverlay(String posID, NativeExpressADView ad);
}
