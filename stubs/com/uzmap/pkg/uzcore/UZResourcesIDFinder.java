/*
 * Stand-in for the hybrid-app engine's resource finder (no registry serves the engine): looks up
 * the app's resources by name in the app's package.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.uzkit.UZUtility;

public class UZResourcesIDFinder {

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    public static int getResDrawableID(String name) {
        return find(name, "drawable");
    }

    private static int find(String name, String type) {
        Context context = UZUtility.getBaseContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
