/*
 * Stand-in for Tencent's ad SDK (ad services are not rebuilt): an express ad's size in dp; -1 is
 * the full width, -2 a height that follows the width.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
