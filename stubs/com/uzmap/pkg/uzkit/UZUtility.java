/*
 * Stand-in for the hybrid-app engine's utilities (no registry serves the engine): dp to px, CSS
 * colours, the app's base context, and the engine's path schemes (widget://, cache://, fs://).
 */
package com.uzmap.pkg.uzkit;

import android.content.Context;
import android.graphics.Color;

import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class UZUtility {
    private static Context baseContext;

    public static void setBaseContext(Context context) {
        baseContext = context;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static int dipToPix(int dip) {
        return (int) (dip * baseContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * #rgb, #rrggbb, #aarrggbb, rgb(r,g,b), rgba(r,g,b,a) with a from 0 to 1, and colour names.
     * Anything else, an empty string included, gives 0 (transparent).
     */
    public static int parseCssColor(String css) {
        String color = css == null ? "" : css.trim().toLowerCase(Locale.US);
        try {
            if (color.matches("#[0-9a-f]{3}")) {
                return Color.rgb(hex(color.charAt(1)) * 17, hex(color.charAt(2)) * 17, hex(color.charAt(3)) * 17);
            }
            if (color.startsWith("rgb")) {
                String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }

    public static String makeRealPath(String path, UZWidgetInfo widgetInfo) {
        if (path.startsWith("widget://")) {
            return widgetInfo.widgetPath + "/" + path.substring("widget://".length());
        } else if (path.startsWith("cache://")) {
            return baseContext.getCacheDir() + "/" + path.substring("cache://".length());
        } else if (path.startsWith("fs://")) {
            return baseContext.getFilesDir() + "/" + path.substring("fs://".length());
        }
        return path;
    }

    public static InputStream guessInputStream(String path) throws IOException {
        return path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
    }
}
