/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): why no native ad came.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED
}
