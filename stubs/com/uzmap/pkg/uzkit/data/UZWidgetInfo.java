/*
 * Stand-in for the hybrid-app engine's widget info (no registry serves the engine): the folder
 * that holds the app's own files (config.xml, images named with widget:// paths).
 */
package com.uzmap.pkg.uzkit.data;

public class UZWidgetInfo {
    public final String widgetPath;

    public UZWidgetInfo(String widgetPath) {
        this.widgetPath = widgetPath;
    }
}
