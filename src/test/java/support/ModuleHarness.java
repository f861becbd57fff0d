/*
 * Gives each Robolectric test a fresh Activity whose content is a UZWebView over the
 * example/widget folder, plus helpers to build module calls and collect their answers. Answers
 * gathers every callback of one call, split into results and errors; call wraps JSON in a
 * UZModuleContext bound to the window; idle runs the paused main looper forward; find and id
 * locate views.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An Activity with the engine's window over the example app's folder, as the host sets it up. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleHarness {
    protected Activity activity;
    protected UZWebView webView;

    @Before
    public void setUpWindow() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The relative folder is made absolute against the working directory, so it depends on
        // where the tests are run from.
        webView = new UZWebView(activity, new UZWidgetInfo(new File("example/widget").getAbsolutePath()));
        activity.setContentView(webView);
    }

    /** Every answer of one call: "ret" or "err" JSON, in order. */
    public static class Answers implements UZModuleContext.Callback {
        public final List<JSONObject> rets = new ArrayList<>();
        public final List<JSONObject> errs = new ArrayList<>();

        /**
         * A null err marks success; when err is set, only err is stored and ret is dropped.
         */
        @Override
        public void answer(JSONObject ret, JSONObject err) {
            (err == null ? rets : errs).add(err == null ? ret : err);
        }

        /** The values of a key over the successful answers, as text. */
        public List<String> values(String key) {
            List<String> values = new ArrayList<>();
            // A missing key reads as an empty string, so each answer keeps its place in the list.
            for (JSONObject ret : rets) values.add(ret.optString(key));
            return values;
        }

        public String lastError() {
            // The msg of the latest error, or null when no error came.
            return errs.isEmpty() ? null : errs.get(errs.size() - 1).optString("msg");
        }
    }

    protected UZModuleContext call(String json, Answers answers) {
        try {
            return new UZModuleContext(webView, new JSONObject(json), answers);
        } catch (Exception e) {
            // Bad JSON is rethrown unchecked with the text attached, so tests need no throws
            // clause.
            throw new IllegalArgumentException(json, e);
        }
    }

    protected static void idle(long ms) {
        // Moves the paused looper's clock forward by ms, running every posted or delayed task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first view of the given class under the root, depth first. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts; null when nothing in the tree matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected int id(String name) {
        // Returns 0 when no id has that name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
