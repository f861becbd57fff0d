/*
 * Fills its whole bounds with a gradient fixed at construction. The gradient's points are in
 * canvas coordinates, so they do not follow changes of bounds, and CLAMP repeats the end colors
 * past the two points. Alpha and color filter are set on the single paint, and invalidateSelf asks
 * the host to redraw.
 */
package com.brinotec.tencentAdMore.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 线性渐变背景：从 (x0, y0) 到 (x1, y1)，positions 为 null 时颜色均匀分布。
 */
public class LinearDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearDrawable(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
        paint.setShader(new LinearGradient(x0, y0, x1, y1, colors, positions, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever alpha the colors have.
        return PixelFormat.TRANSLUCENT;
    }
}
