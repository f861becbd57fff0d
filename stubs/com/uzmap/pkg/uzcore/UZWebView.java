/*
 * Stand-in for the hybrid-app engine's page window (no registry serves the engine): the view that
 * the host puts into its Activity; modules insert their views into it.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

public class UZWebView extends RelativeLayout {
    private final UZWidgetInfo widgetInfo;

    public UZWebView(Context context, UZWidgetInfo widgetInfo) {
        super(context);
        this.widgetInfo = widgetInfo;
        UZUtility.setBaseContext(context.getApplicationContext());
    }

    public UZWidgetInfo getWidgetInfo() {
        return widgetInfo;
    }
}
