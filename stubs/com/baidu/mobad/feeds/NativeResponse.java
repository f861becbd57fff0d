/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): one native ad: its material, title and text.
 * HTML material shows as a small page in getWebView().
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

public class NativeResponse {

    public enum MaterialType {
        NORMAL, HTML
    }

    private final Context context;
    private final MaterialType materialType;
    private final String title;
    private final String desc;

    NativeResponse(Context context, MaterialType materialType, String title, String desc) {
        this.context = context;
        this.materialType = materialType;
        this.title = title;
        this.desc = desc;
    }

    public MaterialType getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public WebView getWebView() {
        WebView webView = new WebView(context);
        webView.loadData("<html><body style=\"background:#E65100;color:#fff\"><h1>AD</h1><p>" + title + "</p></body></html>",
                "text/html", "utf-8");
        return webView;
    }

    /** A tap on the ad: the stand-in opens no landing page. */
    public void handleClick(View view) {
        Log.i("NativeResponse", "clicked: " + title);
    }
}
