/*
 * Stand-in for Baidu's ad SDK (ad services are not rebuilt): the SDK's start-up, which the stand-in needs
 * nothing for.
 */
package com.baidu.mobads;

import android.content.Context;

public class BaiduManager {
    public static void init(Context context) {
    }
}
