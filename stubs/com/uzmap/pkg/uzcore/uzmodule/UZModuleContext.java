/*
 * Stand-in for the hybrid-app engine's call context (no registry serves the engine): one
 * JavaScript call, its JSON parameters and its callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

    /** The JavaScript callback of the call: ret on success, err on error. */
    public interface Callback {
        void answer(JSONObject ret, JSONObject err);
    }

    private final UZWebView webView;
    private final JSONObject param;
    private Callback callback;

    public UZModuleContext(UZWebView webView, JSONObject param, Callback callback) {
        this.webView = webView;
        this.param = param;
        this.callback = callback;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public String optString(String name) {
        return param.optString(name);
    }

    public String optString(String name, String fallback) {
        return param.optString(name, fallback);
    }

    public int optInt(String name) {
        return param.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return param.optInt(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return param.optBoolean(name, fallback);
    }

    public double optDouble(String name, double fallback) {
        return param.optDouble(name, fallback);
    }

    public JSONObject optJSONObject(String name) {
        return param.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return param.optJSONArray(name);
    }

    public boolean isNull(String name) {
        return param.isNull(name);
    }

    public String makeRealPath(String path) {
        return UZUtility.makeRealPath(path, webView.getWidgetInfo());
    }

    /** With delete true the callback is answered for the last time. */
    public void success(JSONObject ret, boolean delete) {
        answer(ret, null, delete);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        answer(ret, err, delete);
    }

    /** Drops the callback: the call gets no answer. */
    public void interrupt() {
        callback = null;
    }

    private void answer(JSONObject ret, JSONObject err, boolean delete) {
        if (callback != null) {
            callback.answer(ret, err);
        }
        if (delete) {
            callback = null;
        }
    }
}
