/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): why no ad was shown.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The answer of every stand-in ad to an empty placement id. */
    public static AdError emptyId() {
        return new AdError(1, "placement id is empty");
    }
}
