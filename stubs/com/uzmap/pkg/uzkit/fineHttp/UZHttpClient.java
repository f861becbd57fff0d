/*
 * Stand-in for the hybrid-app engine's HTTP client (no registry serves the engine): fetches an
 * image off the main thread and answers on the main thread.
 */
package com.uzmap.pkg.uzkit.fineHttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UZHttpClient {
    private static final UZHttpClient INSTANCE = new UZHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UZHttpClient get() {
        return INSTANCE;
    }

    public void executeBitmap(final String url, final BitmapListener listener, final BitmapFactory.Options options) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = connection.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in, null, options);
                        }
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // no answer: the listener gets -1 and no bitmap
                }
                final int resultCode = code;
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(resultCode, result);
                    }
                });
            }
        });
    }
}
