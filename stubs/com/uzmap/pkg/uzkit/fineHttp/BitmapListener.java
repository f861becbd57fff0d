/*
 * Stand-in for the hybrid-app engine's HTTP client listener (no registry serves the engine).
 */
package com.uzmap.pkg.uzkit.fineHttp;

import android.graphics.Bitmap;

public interface BitmapListener {
    /** code is the HTTP status (-1 when no answer came); bitmap is null on failure. */
    void onResult(int code, Bitmap bitmap);
}
