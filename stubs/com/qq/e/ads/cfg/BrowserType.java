/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): where a clicked ad's page opens.
 */
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
