/*
 * Reads one call's parameters into public fields in the constructor. Each rect member that is
 * missing keeps its default: rect {"w": 200} gives x 0, y 0, w 200 and h the screen height. fixed
 * defaults to true when absent.
 */
package com.dorrobex.baiduAd;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * 读取调用参数：广告位 id、位置（rect，缺省为 0, 0 和屏幕大小）、fixedOn、fixed、type、channelId
 */
public class Config {
    public String adId;
    public int x;
    public int y;
    public int w;
    public int h;
    public String fixedOn;
    public boolean fixed;
    public String type;
    public String channelId;

    public Config(UZModuleContext uzContext) {
        adId = uzContext.optString("adId");
        // The screen size is taken first so that an absent rect, or absent w or h, falls back to
        // it.
        w = uzContext.getContext().getResources().getDisplayMetrics().widthPixels;
        h = uzContext.getContext().getResources().getDisplayMetrics().heightPixels;
        JSONObject rect = uzContext.optJSONObject("rect");
        if (rect != null) {
            x = rect.optInt("x", x);
            y = rect.optInt("y", y);
            w = rect.optInt("w", w);
            h = rect.optInt("h", h);
        }
        fixedOn = uzContext.optString("fixedOn");
        fixed = uzContext.optBoolean("fixed", true);
        type = uzContext.optString("type");
        channelId = uzContext.optString("channelId");
    }
}
