/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): native ads. makeRequest() answers three ads, the
 * first of HTML material and the others normal, or onNativeFail for an empty placement id.
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);

        void onNativeLoad(List<NativeResponse> responses);
    }

    private final Context context;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                    return;
                }
                List<NativeResponse> responses = new ArrayList<>();
                for (int i = 1; i <= 3; i++) {
                    responses.add(new NativeResponse(context, i == 1 ? NativeResponse.MaterialType.HTML : NativeResponse.MaterialType.NORMAL,
                            "AD " + i, "Native ad " + i + " of placement " + adPlaceId));
                }
                listener.onNativeLoad(responses);
            }
        }, 0);
    }
}
