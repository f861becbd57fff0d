/*
 * Shows a splash screen with a logo and a bottom image loaded from local files, and asks the
 * Tencent ad SDK to fill its ad container. The SDK reports back through this object as its
 * SplashADListener. Most of those events are relayed to the JavaScript context stored by
 * openSplash, and the splash view is removed on dismissal or when no ad is served. The canJump and
 * showAd flags are shared between the SDK callbacks, the skip button and callbackSplash. Together
 * they decide when "onSkip" and "adClose" are reported.
 */
package com.brinotec.tencentAdMore.module;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.brinotec.tencentAdMore.ModuleGuide;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.util.Util;

import java.util.Locale;

import org.json.JSONObject;

public class Splash implements SplashADListener, View.OnClickListener {
    /**
     * Set by each openSplash call and used by every SDK callback, so a second open redirects
     * events to the new context.
     */
    private UZModuleContext moduleContext;
    private TextView skipView;
    private View splashLogoView;
    private ImageView splash_bottom_view;
    // 插入窗口的启动页视图，广告结束或没有广告时移除
    private View splashView;
    // 是否广告从点击进去返回之后需要跳过
    private boolean canJump = false;
    // 是否显示了广告
    private boolean showAd = false;

    private final UZModule module;

    public Splash(UZModule module) {
        this.module = module;
    }

    // 打开启动页
    public void openSplash(UZModuleContext moduleContext) {
        // Stored before validation, so a failed open still replaces the context used by later
        // callbacks.
        this.moduleContext = moduleContext;
        String adId = moduleContext.optString("adId", "");
        if (TextUtils.isEmpty(adId)) {
            Util.callbackError(moduleContext, "adId isEmpty");
        } else {
            int fetchDelay = moduleContext.optInt("fetchDelay", 0);
            // fetchDelay must be 0 or between 3000 and 5000 ms inclusive. For example, 2000 or
            // 6000 ends with this call's error.
            if (fetchDelay == 0 || (fetchDelay >= 3000 && fetchDelay <= 5000)) {
                JSONObject style = moduleContext.optJSONObject("style");
                if (style == null) {
                    Util.callbackError(moduleContext, "style");
                } else {
                    String splash_logo_imgUrl = style.optString("splash_logo", "");
                    // Both images must load from their local paths, resolved with
                    // Config.WIDGET_INFO. Each failure reports its own key name and stops before
                    // any view is built.
                    Bitmap splash_logo_bitmap = Util.getBitmapFromLocal(splash_logo_imgUrl, Config.WIDGET_INFO);
                    if (splash_logo_bitmap == null) {
                        Util.callbackError(moduleContext, "splash_logo");
                    } else {
                        String splash_bottom_imgUrl = style.optString("splash_bottom", "");
                        Bitmap splash_bottom_bitmap = Util.getBitmapFromLocal(splash_bottom_imgUrl, Config.WIDGET_INFO);
                        if (splash_bottom_bitmap == null) {
                            Util.callbackError(moduleContext, "splash_bottom");
                        } else {
                            int layoutId = UZResourcesIDFinder.getResLayoutID("tencent_ad_more_splash");
                            View view = View.inflate(module.getContext(), layoutId, null);
                            int splash_logo = UZResourcesIDFinder.getResIdID("splash_logo");
                            // splashView, skipView, splashLogoView and splash_bottom_view are
                            // assigned before SplashAD is created, because its callbacks use them.
                            this.splashView = view;
                            this.splashLogoView = view.findViewById(splash_logo);
                            int splash_logo_img = UZResourcesIDFinder.getResIdID("splash_logo_img");
                            ImageView imageView = view.findViewById(splash_logo_img);
                            imageView.setImageBitmap(splash_logo_bitmap);

                            int splash_bottom = UZResourcesIDFinder.getResIdID("splash_bottom");
                            this.splash_bottom_view = view.findViewById(splash_bottom);
                            splash_bottom_view.setImageBitmap(splash_bottom_bitmap);

                            int splash_container_ad = UZResourcesIDFinder.getResIdID("splash_container_ad");
                            ViewGroup viewGroup = view.findViewById(splash_container_ad);

                            int splash_skip_view = UZResourcesIDFinder.getResIdID("splash_skip_view");
                            this.skipView = view.findViewById(splash_skip_view);
                            // 初始化开屏广告并展示
                            new SplashAD(module.getContext(), viewGroup, skipView, ModuleGuide.appId, adId, this, fetchDelay);
                            // The click handler only reports onSkip once an ad is shown.
                            skipView.setOnClickListener(this);

                            // With no rect the view is 320x480 at 0,0. A rect that lacks some keys
                            // uses these same defaults for just those keys.
                            JSONObject rect = moduleContext.optJSONObject("rect");
                            int x = 0;
                            int y = 0;
                            int w = 320;
                            int h = 480;
                            if (rect != null) {
                                x = rect.optInt("x", 0);
                                y = rect.optInt("y", 0);
                                w = rect.optInt("w", 320);
                                h = rect.optInt("h", 480);
                            }
                            String fixedOn = moduleContext.optString("fixedOn", "");
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
                            params.leftMargin = x;
                            params.topMargin = y;
                            // The splash view is inserted after the SDK starts fetching, under the
                            // given fixedOn. An empty fixedOn is passed through as it is.
                            module.insertViewToCurWindow(view, params, fixedOn);
                        }

                    }
                }
            } else {
                Util.callbackError(moduleContext, "fetchDelay 0 3000-5000");
            }
        }
    }


    /**
     * The first "onResume" only arms canJump; each later one sends "adClose" through this call's
     * context. Since onADClicked also sets canJump, returning from a clicked ad reports "adClose".
     * No shown code clears canJump. Events other than "onResume" just interrupt the call.
     */
    public void callbackSplash(UZModuleContext moduleContext) {
        String event = moduleContext.optString("event", "");
        if ("onResume".equals(event)) {
            if (canJump) {
                Util.callback(moduleContext, "adClose");
            }
            canJump = true;
        } else {
            moduleContext.interrupt();
        }
    }


    /**
     * 广告关闭后的回调
     */
    @Override
    public void onADDismissed() {
        // Dismissal and onNoAD both remove the whole splash view, including logo and bottom image.
        module.removeViewFromCurWindow(splashView);
        Util.callback(moduleContext, "onADDismissed");
    }

    /**
     * 不展示广告的回调， error 表明不展示广告的原因
     */
    @Override
    public void onNoAD(AdError adError) {
        module.removeViewFromCurWindow(splashView);
        // Reports the SDK error as "code:message" in one string.
        Util.callback(moduleContext, "onNoAD", adError.getErrorCode() + ":" + adError.getErrorMsg());
    }

    /**
     * 展示广告的回调
     */
    @Override
    public void onADPresent() {
        Util.callback(moduleContext, "onADPresent");
        // Once the ad is shown the logo is hidden and the bottom image made visible. showAd also
        // enables the skip report.
        splashLogoView.setVisibility(View.GONE);
        splash_bottom_view.setVisibility(View.VISIBLE);
        showAd = true;
    }

    /**
     * 广告被点击的回调
     */
    @Override
    public void onADClicked() {
        Util.callback(moduleContext, "onADClicked");
        canJump = true;
    }

    /**
     * 广告 倒计时 时间
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        // Milliseconds are rounded to whole seconds: 3400 shows 3 and 3500 shows 4.
        String text = String.format(Locale.getDefault(), "点击跳过 %d", Math.round(millisUntilFinished / 1000f));
        skipView.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Skip clicks before the ad is shown are ignored here.
        if (showAd) {
            Util.callback(moduleContext, "onSkip");
        }
    }
}
