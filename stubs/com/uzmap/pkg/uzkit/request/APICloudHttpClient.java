/*
 * Stand-in for the hybrid-app engine's request client (no registry serves the engine): image
 * requests, handed on to the engine's UZHttpClient.
 */
package com.uzmap.pkg.uzkit.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.uzmap.pkg.uzkit.fineHttp.UZHttpClient;

public class APICloudHttpClient {
    private static APICloudHttpClient instance;

    public interface BitmapListener {
        void onFinish(Bitmap bitmap, boolean base64);

        void onError(int errorCode);
    }

    /** One request: the image's URL. */
    public static class Request {
        final String url;

        Request(String url) {
            this.url = url;
        }
    }

    public static void createInstance(Context context) {
        if (instance == null) {
            instance = new APICloudHttpClient();
        }
    }

    public static APICloudHttpClient instance() {
        return instance;
    }

    public static Request builder(String url) {
        return new Request(url);
    }

    public void getImage(Request request, final BitmapListener listener) {
        UZHttpClient.get().executeBitmap(request.url, (code, bitmap) -> {
            if (bitmap != null) {
                listener.onFinish(bitmap, false);
            } else {
                listener.onError(code);
            }
        }, null);
    }
}
