/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): banner sizes.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
