/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): the content feed. It answers the feed page's
 * URL for the app and channel.
 */
package com.baidu.mobads;

import android.content.Context;

import standin.AdPlaceholder;

public class CpuInfoManager {

    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, String appsid, int channel, final UrlListener listener) {
        final String url = "https://cpu.baidu.com/" + channel + "/" + appsid;
        AdPlaceholder.later(new Runnable() {
            @Override
            public void run() {
                listener.onUrl(url);
            }
        }, 0);
    }
}
