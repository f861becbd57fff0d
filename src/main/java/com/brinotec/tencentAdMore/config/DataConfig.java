/*
 * Reads a set of strings from an optional JSON object, each defaulting to its own field name, and
 * turns an "img0" value with a bracketed suffix into a base name plus the imgArray flag. All
 * fields are final and set exactly once on each path.
 */
package com.brinotec.tencentAdMore.config;

import org.json.JSONObject;

public class DataConfig {

    public final String time;
    public final String title;
    public final String source;
    public final boolean imgArray;
    public final String img0;
    public final String img1;
    public final String img2;
    public final String inspectUnique;

    public DataConfig(JSONObject dataConfig) {
        if (dataConfig != null) {
            title = dataConfig.optString("title", "title");
            time = dataConfig.optString("time", "time");
            source = dataConfig.optString("source", "source");
            String img0 = dataConfig.optString("img0", "img0");
            // For example, "pics[0]" gives img0 "pics", imgArray true, and img1 and img2 null.
            // Only the text before the first "[" is kept.
            if (img0.contains("[") && img0.endsWith("]")) {
                int start = img0.indexOf("[");
                this.img0 = img0.substring(0, start);
                this.img1 = null;
                this.img2 = null;
                this.imgArray = true;
            } else {
                this.img0 = img0;
                // In the non-array case, img1 and img2 are read separately, defaulting to "img1"
                // and "img2".
                this.img1 = dataConfig.optString("img1", "img1");
                this.img2 = dataConfig.optString("img2", "img2");
                this.imgArray = false;
            }
            inspectUnique = dataConfig.optString("inspectUnique", "");
        } else {
            // A null object gives the same values as an empty one: each field's own name, imgArray
            // false, and an empty inspectUnique.
            time = "time";
            title = "title";
            source = "source";
            this.img0 = "img0";
            this.img1 = "img1";
            this.img2 = "img2";
            this.imgArray = false;
            inspectUnique = "";
        }

    }

}
