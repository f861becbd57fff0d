/*
 * Stand-in for the hybrid-app engine's core utilities (no registry serves the engine).
 */
package com.uzmap.pkg.uzcore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UZCoreUtil {

    /** The day of the given time, as yyyy-MM-dd. */
    public static String formatToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
