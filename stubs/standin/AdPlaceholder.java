/*
 * Part of the stand-ins for Tencent's and Baidu's ad SDKs (ad services are not rebuilt): the
 * plain placeholder that each stand-in ad shows, a solid box with a word.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdPlaceholder {
    public static final int AD_COLOR = 0xFFE65100;
    public static final int CLOSE_COLOR = 0xFF37474F;
    /** How long a timed ad (splash, video) runs, in ms. */
    public static final int DURATION = 3000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A solid box showing the word in white; a tap runs onClick. */
    public static TextView box(Context context, String word, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(onClick);
        return view;
    }

    /** Puts an "AD" box over the whole window of the Activity. */
    public static View overWindow(Activity activity, View.OnClickListener onClick) {
        View view = box(activity, "AD", AD_COLOR, onClick);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Takes the view off the screen. */
    public static void remove(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }

    /** Runs the work on the main thread after the delay, as the SDKs answer. */
    public static void later(Runnable work, long delay) {
        MAIN.postDelayed(work, delay);
    }
}
