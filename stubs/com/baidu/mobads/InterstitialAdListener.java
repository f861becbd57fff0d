/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): an interstitial ad's events.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();
}
