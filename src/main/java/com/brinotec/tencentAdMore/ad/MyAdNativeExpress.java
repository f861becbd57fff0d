/*
 * A FrameLayout subclass that adds no behavior. Its three constructors pass their arguments
 * straight to the matching FrameLayout constructors, so it can be created in code or inflated from
 * XML, with or without a default style attribute.
 */
package com.brinotec.tencentAdMore.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyAdNativeExpress extends FrameLayout {
    public MyAdNativeExpress(Context context) {
        super(context);
    }

    public MyAdNativeExpress(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAdNativeExpress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
