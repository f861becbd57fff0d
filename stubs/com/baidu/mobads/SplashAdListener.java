/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): a splash ad's events.
 */
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();
}
