/*
 * Shows one banner ad in the current window on request from the script side. openBanner checks its
 * parameters, removes any earlier banner, builds a new one inside an inflated layout at the
 * requested rectangle, and starts loading. The class is its own ad listener and forwards every ad
 * event to the module context of the latest openBanner call, so events reach only the most recent
 * caller.
 */
package com.brinotec.tencentAdMore.module;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.brinotec.tencentAdMore.ModuleGuide;
import com.brinotec.tencentAdMore.util.Util;

import org.json.JSONObject;

public class Banner extends AbstractBannerADListener {

    private UZModule module;
    private UZModuleContext moduleContext;
    private BannerView banner;
    private View bannerView;

    public Banner(UZModule module){
        this.module = module;
    }

    public void openBanner(UZModuleContext moduleContext){
        this.moduleContext = moduleContext;
        // Both the attach target and the ad position ID are required; a missing one reports an
        // error and shows nothing.
        String fixedOn = moduleContext.optString("fixeOn");
        if(TextUtils.isEmpty(fixedOn)){
            Util.callbackError(moduleContext,"fiexOn is null");
            return;
        }
        boolean fixed = moduleContext.optBoolean("fixed",false);
        String id = moduleContext.optString("id");
        if(TextUtils.isEmpty(id)){
            Util.callbackError(moduleContext,"id is null");
            return;
        }

        int layout_banner = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_banner");
        View view = View.inflate(module.getContext(), layout_banner, null);
        int bannerAd = UZResourcesIDFinder.getResIdID("banner_ad");
        ViewGroup banner_ad = view.findViewById(bannerAd);

        int x,y,w,h;
        // The defaults are a 300 by 60 box at the origin, and each rect key overrides only itself;
        // for example, {"x":10} gives 300 by 60 at (10, 0). The values go straight into the layout
        // params, so they are in pixels.
        h = 60; w = 300; x = 0; y = 0;

        JSONObject rect = moduleContext.optJSONObject("rect");
        if(rect!=null){
            x = rect.optInt("x",0);
            y = rect.optInt("y",0);
            h = rect.optInt("h",h);
            w = rect.optInt("w",w);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;

        // Called before the new banner is created so that only one banner view stays in the
        // window.
        closeBanner(moduleContext);
        banner = new BannerView(module.getContext(), ADSize.BANNER, ModuleGuide.appId, id);

        // 关闭自动刷新
        banner.setRefresh(0);
        banner_ad.addView(banner);
        // The listener is attached before loadAD so the load's results reach this object.
        banner.setADListener(this);
        banner.loadAD();
        module.insertViewToCurWindow(view,lp,fixedOn,fixed);
        bannerView = view;
    }

    @Override
    public void onNoAD(AdError adError) {
        // The error is sent as its code and message joined by a colon.
        Util.callback(moduleContext,"onNoAD",adError.getErrorCode()+":"+adError.getErrorMsg());
    }

    @Override
    public void onADReceiv() {
        Util.callback(moduleContext,"onADReceiv");
    }

    @Override
    public void onADExposure() {
        Util.callback(moduleContext,"onADExposure");
    }

    @Override
    public void onADClosed() {
        Util.callback(moduleContext,"onADClosed");
    }

    @Override
    public void onADClicked() {
        Util.callback(moduleContext,"onADClicked");
    }

    public void closeBanner(UZModuleContext moduleContext){
        // Does nothing until a banner has been opened.
        if(banner!=null){
            banner.destroy();
            module.removeViewFromCurWindow(bannerView);
        }
    }


}
