/*
 * Stand-in for the hybrid-app engine's module base class (no registry serves the engine): the
 * module's context, its window (the page's UZWebView), delayed work on the main thread and the
 * app's config.xml.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UZModule {
    protected final Context mContext;
    private final UZWebView mWebView;

    public UZModule(UZWebView webView) {
        mWebView = webView;
        mContext = webView.getContext();
    }

    public Context context() {
        return mContext;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * The stand-in has one page window, so every frame name (fixedOn) and the fixed flag put the
     * view into that window at its params.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
        mWebView.addView(view, params);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn) {
        insertViewToCurWindow(view, params, fixedOn, true);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        insertViewToCurWindow(view, params, null, true);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void runOnUiThreadDelay(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public UZWidgetInfo getWidgetInfo() {
        return mWebView.getWidgetInfo();
    }

    /** The value of {@code <feature name="feature"><param name="key" value=".."/>} in the app's config.xml, or null. */
    public String getFeatureValue(String feature, String key) {
        try {
            NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(getWidgetInfo().widgetPath, "config.xml")).getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element element = (Element) features.item(i);
                NodeList params = element.getElementsByTagName("param");
                for (int j = 0; feature.equals(element.getAttribute("name")) && j < params.getLength(); j++) {
                    Element param = (Element) params.item(j);
                    if (key.equals(param.getAttribute("name"))) {
                        return param.getAttribute("value");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
