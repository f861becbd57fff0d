/*
 * Builds the list view's settings from a module call's JSON parameters: the frame (x, y, w, h),
 * the "fixedOn" target, the scroll bar flag, refresh colors, separator line, load mask, header,
 * and one Style per item layout. The constructor first puts screen-sized and default values in
 * place, then overrides only what the call supplies. The nested Style parses one layout's object,
 * and most of its lengths are converted from dp to pixels with UZUtility.dipToPix. The static
 * WIDGET_INFO is read while Styles are built, so it must be assigned before a Config is
 * constructed if placeholder images are to load.
 */
package com.brinotec.tencentAdMore.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.brinotec.tencentAdMore.util.Util;
import com.brinotec.tencentAdMore.util.ViewUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Config {
    public int x = 0;
    public int y = 0;
    /**
     * The 320 and 480 here never survive construction, because the constructor replaces them with
     * the screen size before "rect" is read.
     */
    public int w = 320;
    public int h = 480;
    public String fixedOn = "";
    /**
     * After construction this always holds the keys "default", "newsOne", "newsThree" and
     * "videoOne", and "default" always keeps the built-in values.
     */
    public HashMap<String, Style> styleHashMap = new HashMap<String, Style>();
    public boolean showScrollBar = true;
    /**
     * Stays null unless styles.refreshColor is an array with at least one entry.
     */
    public int[] refreshColor = null;
    public int loadMaskFontColor = Color.BLACK;
    public float loadMaskFontSize = 16;
    public int loadMaskBgColor = 0x10;
    /**
     * Read as given from seLine.height, with no dp conversion, unlike the Style lengths.
     */
    public int seLineHeight = 2;
    public int seLineColor = Color.BLACK;
    public int headerFontColor = Color.BLACK;
    public float headerFontSize = 16;
    public int headerBgColor = 0x10;

    public Config(UZModuleContext uzContext, Context context) {
        JSONObject rectObj = uzContext.optJSONObject("rect");
        // The screen size is the fallback frame. Each rect key replaces it only when present and
        // not JSON null, so {"w":200} gives x=0, y=0, w=200 and the screen height.
        w = ViewUtil.getScreenWidth(context);
        h = ViewUtil.getScreenHeight(context);
        styleHashMap.put("default", new Style(null));
        // The holders read the three layout keys, so without "styles" they hold the defaults too.
        styleHashMap.put("newsOne", new Style(null));
        styleHashMap.put("newsThree", new Style(null));
        styleHashMap.put("videoOne", new Style(null));
        if (rectObj != null) {
            if (!rectObj.isNull("x")) {
                x = rectObj.optInt("x");
            }
            if (!rectObj.isNull("y")) {
                y = rectObj.optInt("y");
            }
            if (!rectObj.isNull("w")) {
                w = rectObj.optInt("w");
            }
            if (!rectObj.isNull("h")) {
                h = rectObj.optInt("h");
            }
        }
        // isNull is true for both a missing key and an explicit null, so either case keeps the
        // empty default.
        if (!uzContext.isNull("fixedOn")) {
            fixedOn = uzContext.optString("fixedOn");
        }
        if (!uzContext.isNull("showScrollBar")) {
            // Falls back to true when the value cannot be read as a boolean.
            showScrollBar = uzContext.optBoolean("showScrollBar", true);
        }

        // When "styles" exists, each of the three layouts is rebuilt from its own sub-object. A
        // missing sub-object yields new Style(null), which means all defaults.
        JSONObject stylesObj = uzContext.optJSONObject("styles");
        if (stylesObj != null) {
            JSONObject newsOne = stylesObj.optJSONObject("newsOne");
            styleHashMap.put("newsOne", new Style(newsOne));
            JSONObject newsThree = stylesObj.optJSONObject("newsThree");
            styleHashMap.put("newsThree", new Style(newsThree));
            JSONObject videoOne = stylesObj.optJSONObject("videoOne");
            styleHashMap.put("videoOne", new Style(videoOne));
            JSONArray refreshColorData = stylesObj.optJSONArray("refreshColor");
            if (refreshColorData != null) {
                int len = refreshColorData.length();
                // For example, ["#f00","#0f0"] gives a two-element int array in the same order,
                // while an empty array leaves refreshColor null.
                if (len >= 1) {
                    refreshColor = new int[len];
                    for (int i = 0; i < len; i++) {
                        refreshColor[i] = UZUtility.parseCssColor(refreshColorData.optString(i));
                    }
                }
            }
            JSONObject seLine = stylesObj.optJSONObject("seLine");
            // Once seLine exists, the color is re-parsed even when it has no "color" key, so
            // Color.BLACK only remains when seLine is absent.
            if (seLine != null) {
                seLineHeight = seLine.optInt("height", 2);
                seLineColor = UZUtility.parseCssColor(seLine.optString("color", ""));
            }
            JSONObject loadMask = stylesObj.optJSONObject("loadMask");
            // All three load-mask values are re-read whenever loadMask exists, and fontSize
            // becomes 16 if that key is missing.
            if (loadMask != null) {
                loadMaskBgColor = UZUtility.parseCssColor(loadMask.optString("bgColor"));
                loadMaskFontSize = (float) loadMask.optDouble("fontSize", 16);
                loadMaskFontColor = UZUtility.parseCssColor(loadMask.optString("fontColor"));
            }

            JSONObject header = stylesObj.optJSONObject("header");
            // Works like loadMask: any header object resets all three header values, with fontSize
            // falling back to 16.
            if (header != null) {
                headerBgColor = UZUtility.parseCssColor(header.optString("bgColor"));
                headerFontSize = (float) header.optDouble("fontSize", 16);
                headerFontColor = UZUtility.parseCssColor(header.optString("fontColor"));
            }
        }

    }

    /**
     * 应用的 widget 信息，用于读取本地图片
     */
    public static UZWidgetInfo WIDGET_INFO;

    /**
     * Holds the look of one item layout. The constructor is private, so only Config creates these.
     * A null object keeps every field initializer, and each sub-object present resets its own
     * group of fields from the JSON.
     */
    public static class Style {
        public int itemPadding_top = 5;
        public int itemPadding_bottom = 5;
        public int itemPadding_left = 5;
        public int itemPadding_right = 5;
        /**
         * Font sizes are stored as given and never pass through dipToPix.
         */
        public float itemTitleSize = 20;
        public int itemTitleColor = Color.BLACK;
        public float itemSubFontSize = 16;
        public int itemSubFontColor = Color.BLACK;
        /**
         * Stays null unless titleStyle.bgColor is a non-empty array. title_gradient_positions is
         * only filled when its length matches this array.
         */
        public int[] titleBgColor = null;
        public float[] title_gradient_positions = null;
        /**
         * Stored as given, with no range check.
         */
        public int title_bg_alpha = 80;
        public int title_padding_right = 0, title_padding_left = 0, title_padding_top = 0,
                title_padding_bottom = 0;
        public float itemTitleLineSpace = 1;

        //大图模式的样式
        public int bigItem_contentPanel_h = 160;
        public int bigItem_contentPanel_ContentBtn_w = 30;
        public int bigItem_contentPanel_ContentBtn_h = 30;
        public Bitmap bigItem_contentPanel_ContentBtn_Bitmap;
        public int bigItem_contentPanel_TimeRight = 10;
        public int bigItem_contentPanel_TimeBottom = 5;
        public float bigItem_contentPanel_TimeFontSize = 12;
        public int bigItem_contentPanel_TimeFontColor = Color.BLACK;
        public int bigItem_contentPanel_TimeBgColor = Color.BLACK;
        public int bigItem_contentPanel_TimeRadius = 10;
        public int bigItem_contentPanel_TimeAlpha = 30;
        public int bigItem_contentPanel_TimePadding = 5;
        public int bigItem_bottomPanel_PaddingLeft = 5;
        public int bigItem_bottomPanel_PaddingTop = 5;
        public int bigItem_bottomPanel_PaddingRight = 5;
        public int bigItem_bottomPanel_PaddingBottom = 5;
        public int bigItem_bottomPanel_MoreBtn_w = 20;
        public int bigItem_bottomPanel_MoreBtn_h = 20;
        public int bigItem_bottomPanel_MoreBtn_PaddingLeft = 0;
        public int bigItem_bottomPanel_MoreBtn_PaddingTop = 0;
        public int bigItem_bottomPanel_MoreBtn_PaddingRight = 0;
        public int bigItem_bottomPanel_MoreBtn_PaddingBottom = 0;
        public int bigItem_bottomPanel_h = 30;
        public int bigItem_bottomPanel_bgColor = Color.BLACK;


        private Style(JSONObject stylesObj) {

            // Each nested group is read only when its object is present, so a partial object
            // changes only the groups it names.
            if (stylesObj != null) {
                JSONObject itemPadding = stylesObj.optJSONObject("itemPadding");
                if (itemPadding != null) {
                    // Each side is read in dp, defaulting to 5, and then converted, so {"left":10}
                    // sets left to dipToPix(10) and the other sides to dipToPix(5).
                    itemPadding_left = itemPadding.optInt("left", 5);
                    itemPadding_left = UZUtility.dipToPix(itemPadding_left);

                    itemPadding_right = itemPadding.optInt("right", 5);
                    itemPadding_right = UZUtility.dipToPix(itemPadding_right);

                    itemPadding_top = itemPadding.optInt("top", 5);
                    itemPadding_top = UZUtility.dipToPix(itemPadding_top);

                    itemPadding_bottom = itemPadding.optInt("bottom", 5);
                    itemPadding_bottom = UZUtility.dipToPix(itemPadding_bottom);
                }

                JSONObject titleStyle = stylesObj.optJSONObject("titleStyle");
                if (titleStyle != null) {
                    JSONArray bgColor = titleStyle.optJSONArray("bgColor");
                    // An empty or missing array leaves titleBgColor null, and that blocks the
                    // gradient below.
                    if (bgColor != null && bgColor.length() > 0) {
                        titleBgColor = new int[bgColor.length()];
                        int len = bgColor.length();
                        for (int i = 0; i < len; i++) {
                            String color = bgColor.optString(i);
                            // The literal "0" is stored as the int 0 directly instead of being
                            // passed to parseCssColor.
                            if ("0".equals(color)) {
                                titleBgColor[i] = 0;
                            } else {
                                titleBgColor[i] = UZUtility.parseCssColor(color);
                            }
                        }
                    }
                    // This is reset to 80 whenever titleStyle exists, even without a "bgAlpha"
                    // key.
                    title_bg_alpha = titleStyle.optInt("bgAlpha", 80);
                    JSONObject gradient = titleStyle.optJSONObject("gradient");
                    if (gradient != null) {
                        JSONArray positions = gradient.optJSONArray("positions");
                        // Positions are accepted only when their count equals the color count. Two
                        // colors with [0, 1] give {0f, 1f}, while three positions with two colors
                        // leave the field null. An entry that is not a number becomes 0.
                        if (positions != null && titleBgColor != null && titleBgColor.length == positions.length()) {
                            title_gradient_positions = new float[titleBgColor.length];
                            int len = positions.length();
                            for (int i = 0; i < len; i++) {
                                title_gradient_positions[i] = (float) positions.optDouble(i, 0);
                            }
                        }
                    }


                    JSONObject padding = titleStyle.optJSONObject("padding");
                    if (padding != null) {
                        // Title padding defaults to 0 dp per side and is converted to pixels.
                        title_padding_top = padding.optInt("top", 0);
                        title_padding_top = UZUtility.dipToPix(title_padding_top);

                        title_padding_left = padding.optInt("left", 0);
                        title_padding_left = UZUtility.dipToPix(title_padding_left);

                        title_padding_right = padding.optInt("right", 0);
                        title_padding_right = UZUtility.dipToPix(title_padding_right);

                        title_padding_bottom = padding.optInt("bottom", 0);
                        title_padding_bottom = UZUtility.dipToPix(title_padding_bottom);
                    }
                }

                JSONObject fontStyles = stylesObj.optJSONObject("fontStyles");
                if (fontStyles != null) {
                    // Once fontStyles exists, missing sizes reset to 20 and 16. The colors change
                    // only when a non-empty string is given, otherwise they stay black.
                    itemTitleSize = (float) fontStyles.optDouble("titleSize", 20);
                    String color = fontStyles.optString("titleColor", "");
                    if (!TextUtils.isEmpty(color)) {
                        itemTitleColor = UZUtility.parseCssColor(color);
                    }
                    color = fontStyles.optString("subColor", "");
                    if (!TextUtils.isEmpty(color)) {
                        itemSubFontColor = UZUtility.parseCssColor(color);
                    }
                    itemSubFontSize = (float) fontStyles.optDouble("subSize", 16);

                    // Without fontStyles, or with no "titleLineSpace", this is 1.
                    itemTitleLineSpace = (float) fontStyles.optDouble("titleLineSpace", 1);
                }

                JSONObject bigItem = stylesObj.optJSONObject("bigItem");
                if (bigItem != null) {
                    JSONObject contentPanel = bigItem.optJSONObject("contentPanel");
                    if (contentPanel != null) {
                        // The panel height is read in dp, defaulting to 160, then converted to
                        // pixels.
                        bigItem_contentPanel_h = contentPanel.optInt("h", 160);
                        bigItem_contentPanel_h = UZUtility.dipToPix(bigItem_contentPanel_h);

                        JSONObject content_Btn = contentPanel.optJSONObject("contentBtn");
                        if (content_Btn != null) {
                            // Button width and height default to 30 dp and are converted to
                            // pixels.
                            bigItem_contentPanel_ContentBtn_w = content_Btn.optInt("w", 30);
                            bigItem_contentPanel_ContentBtn_w = UZUtility.dipToPix(bigItem_contentPanel_ContentBtn_w);

                            bigItem_contentPanel_ContentBtn_h = content_Btn.optInt("h", 30);
                            bigItem_contentPanel_ContentBtn_h = UZUtility.dipToPix(bigItem_contentPanel_ContentBtn_h);

                            String placeholderImg = content_Btn.optString("placeholderImg", "");
                            // The bitmap is loaded only when a path is given and WIDGET_INFO was
                            // set beforehand. Otherwise the field stays null.
                            if (!TextUtils.isEmpty(placeholderImg) && Config.WIDGET_INFO != null) {
                                bigItem_contentPanel_ContentBtn_Bitmap = Util.getBitmapFromLocal(placeholderImg, Config.WIDGET_INFO);
                            }
                        }

                        JSONObject timeLabel = contentPanel.optJSONObject("timeLabel");
                        if (timeLabel != null) {
                            // A missing "right" or "bottom" falls back to 20 dp here, not to the
                            // initializer values of 10 and 5.
                            bigItem_contentPanel_TimeRight = timeLabel.optInt("right", 20);
                            bigItem_contentPanel_TimeRight = UZUtility.dipToPix(bigItem_contentPanel_TimeRight);

                            bigItem_contentPanel_TimeBottom = timeLabel.optInt("bottom", 20);
                            bigItem_contentPanel_TimeBottom = UZUtility.dipToPix(bigItem_contentPanel_TimeBottom);

                            // The font size, alpha, radius and padding are stored as given,
                            // without dp conversion.
                            bigItem_contentPanel_TimeFontSize = (float) timeLabel.optDouble("fontSize", 12);

                            String color = timeLabel.optString("bgColor", "");
                            // The background color is parsed whenever timeLabel exists, even
                            // without a "bgColor" key. The same applies to fontColor.
                            bigItem_contentPanel_TimeBgColor = UZUtility.parseCssColor(color);

                            bigItem_contentPanel_TimeFontColor = UZUtility.parseCssColor(timeLabel.optString("fontColor", ""));

                            bigItem_contentPanel_TimeAlpha = timeLabel.optInt("alpha", 30);

                            bigItem_contentPanel_TimeRadius = timeLabel.optInt("radius", 10);
                            bigItem_contentPanel_TimePadding = timeLabel.optInt("padding", 5);
                        }
                    }

                    JSONObject bottomPanel = bigItem.optJSONObject("bottomPanel");
                    if (bottomPanel != null) {
                        // The bottom panel height is read in dp, defaulting to 30, then converted.
                        bigItem_bottomPanel_h = bottomPanel.optInt("h", 30);
                        bigItem_bottomPanel_h = UZUtility.dipToPix(bigItem_bottomPanel_h);

                        String color = bottomPanel.optString("bgColor", "");
                        // The background color is parsed whenever bottomPanel exists, even when
                        // "bgColor" is absent.
                        bigItem_bottomPanel_bgColor = UZUtility.parseCssColor(color);

                        JSONObject padding = bottomPanel.optJSONObject("padding");
                        if (padding != null) {
                            // Panel padding defaults to 5 dp per side and is converted to pixels.
                            bigItem_bottomPanel_PaddingTop = padding.optInt("top", 5);
                            bigItem_bottomPanel_PaddingTop = UZUtility.dipToPix(bigItem_bottomPanel_PaddingTop);

                            bigItem_bottomPanel_PaddingLeft = padding.optInt("left", 5);
                            bigItem_bottomPanel_PaddingLeft = UZUtility.dipToPix(bigItem_bottomPanel_PaddingLeft);

                            bigItem_bottomPanel_PaddingRight = padding.optInt("right", 5);
                            bigItem_bottomPanel_PaddingRight = UZUtility.dipToPix(bigItem_bottomPanel_PaddingRight);

                            bigItem_bottomPanel_PaddingBottom = padding.optInt("bottom", 5);
                            bigItem_bottomPanel_PaddingBottom = UZUtility.dipToPix(bigItem_bottomPanel_PaddingBottom);
                        }

                        JSONObject more_btn = bottomPanel.optJSONObject("moreBtn");
                        if (more_btn != null) {
                            // The more button's size defaults to 20 dp each way and is converted.
                            bigItem_bottomPanel_MoreBtn_w = more_btn.optInt("w", 20);
                            bigItem_bottomPanel_MoreBtn_w = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_w);

                            bigItem_bottomPanel_MoreBtn_h = more_btn.optInt("h", 20);
                            bigItem_bottomPanel_MoreBtn_h = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_h);

                            // This reuses the variable to hold the more button's own padding,
                            // which defaults to 0 dp per side.
                            padding = more_btn.optJSONObject("padding");
                            if (padding != null) {
                                bigItem_bottomPanel_MoreBtn_PaddingTop = padding.optInt("top", 0);
                                bigItem_bottomPanel_MoreBtn_PaddingTop = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_PaddingTop);

                                bigItem_bottomPanel_MoreBtn_PaddingLeft = padding.optInt("left", 0);
                                bigItem_bottomPanel_MoreBtn_PaddingLeft = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_PaddingLeft);

                                bigItem_bottomPanel_MoreBtn_PaddingRight = padding.optInt("right", 0);
                                bigItem_bottomPanel_MoreBtn_PaddingRight = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_PaddingRight);

                                bigItem_bottomPanel_MoreBtn_PaddingBottom = padding.optInt("bottom", 0);
                                bigItem_bottomPanel_MoreBtn_PaddingBottom = UZUtility.dipToPix(bigItem_bottomPanel_MoreBtn_PaddingBottom);
                            }
                        }
                    }
                }
            }
        }

    }
}
