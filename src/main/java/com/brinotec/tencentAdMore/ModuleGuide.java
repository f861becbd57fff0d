package com.brinotec.tencentAdMore;

import android.text.TextUtils;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.annotation.UzJavascriptMethod;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.brinotec.tencentAdMore.config.Config;
import com.brinotec.tencentAdMore.module.Banner;
import com.brinotec.tencentAdMore.module.NativeExpress;
import com.brinotec.tencentAdMore.module.Splash;
import com.brinotec.tencentAdMore.util.Util;

public class ModuleGuide extends UZModule {


    /**
     * constructor (do not edit)
     */
    public ModuleGuide(UZWebView webView) {
        super(webView);
    }

    private NativeExpress nativeExpress;
    private Splash splash;
    private Banner banner;
    public static String appId;

    private boolean checkAppId(UZModuleContext moduleContext) {
        if (TextUtils.isEmpty(appId)) {
            appId = getFeatureValue("tencentAdMore", "android_appId");
            if (TextUtils.isEmpty(appId)) {
                Util.callbackError(moduleContext, "appId is null");
                return false;
            }
        }
        Config.WIDGET_INFO = getWidgetInfo();
        return true;
    }

    private NativeExpress checkNativeExpress() {
        if (nativeExpress == null) {
            nativeExpress = new NativeExpress(this);
        }
        return nativeExpress;
    }

    private Splash checkSplash() {
        if (splash == null) {
            splash = new Splash(this);
        }
        return splash;
    }


    private Banner checkBanner() {
        if (banner == null) {
            banner = new Banner(this);
        }
        return banner;
    }

    @UzJavascriptMethod
    public void jsmethod_openNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().openNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_addHeaderTopNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().addHeaderTop(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_appendDataNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().appendDataNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_insertDataNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().insertDataNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_addListenerNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().addListenerNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_callbackNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().callbackNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_showNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().showNativeExpress(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_hiddenNativeExpress(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkNativeExpress().hiddenNativeExpress(moduleContext);
        }
    }


    @UzJavascriptMethod
    public void jsmethod_openSplash(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkSplash().openSplash(moduleContext);
        }
    }

    @UzJavascriptMethod
    public void jsmethod_callbackSplash(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkSplash().callbackSplash(moduleContext);
        }
    }

    public void jsmethod_openBanner(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkBanner().openBanner(moduleContext);
        }
    }

    public void jsmethod_closeBanner(UZModuleContext moduleContext) {
        if (checkAppId(moduleContext)) {
            checkBanner().closeBanner(moduleContext);
        }
    }


}
