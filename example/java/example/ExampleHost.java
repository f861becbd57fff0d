/*
 * Drives module code under Robolectric from a JSON script of steps. run() starts a local HTTP
 * server over the widget folder, puts its address into the script text and builds an Activity
 * whose content is a UZWebView. It then hands each step to waitFor, tap, scroll, shot or call.
 * call builds each module on first use and keeps it in modules, so later steps reach the same
 * instance. tap, scroll and shot read the activity's decor view, so they depend on run() having
 * set activity first.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's part, played by an example host: an Activity with the engine's window, the modules
 * made from the registration file (module.json), and a file of JS calls run step by step.
 * Steps: {"module", "method", "param"} calls jsmethod_method (or, with "args", a public method
 * of the module, printing what it returns); {"wait": ms}; {"tap": "text or class name"};
 * {"scroll": "text", "dy": px} (the list that shows the text);
 * {"shot": "name.png"}.
 * "${server}" in the file stands for this machine's HTTP server, which serves example/widget.
 * Usage: ./example/run example/FILE.json
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ExampleHost {
    /**
     * Made absolute from the working directory at class load, so the HTTP handler and UZWidgetInfo
     * both get a full path.
     */
    private static final File WIDGET = new File("example/widget").getAbsoluteFile();
    private static final File OUT = new File("example/out").getAbsoluteFile();

    private Activity activity;
    /**
     * Module instances keyed by their registered name and filled lazily by call, so a module keeps
     * its state for the rest of the script.
     */
    private final Map<String, Object> modules = new HashMap<>();

    public static void main(String[] args) {
        // JUnitCore builds the test class itself and passes it no arguments, so the script path
        // travels as a system property. The exit code is 0 only when the test passed.
        System.setProperty("callFile", args[0]);
        System.exit(JUnitCore.runClasses(ExampleHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the ${server}
        // substitution. Backlog 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under the widget folder, e.g. /img/a.png becomes
            // example/widget/img/a.png.
            File file = new File(WIDGET, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer there is no body. This covers both a missing file
            // (404) and an empty one (200).
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The substitution works on the raw text before parsing, so ${server} may appear inside
        // any JSON string.
        String calls = new String(Files.readAllBytes(new File(System.getProperty("callFile")).toPath()), StandardCharsets.UTF_8)
                .replace("${server}", "http://localhost:" + server.getAddress().getPort());

        // setup() takes the activity through create, start and resume, so it has a window and
        // decor view for find and shot.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UZWebView webView = new UZWebView(activity, new UZWidgetInfo(WIDGET.getPath()));
        activity.setContentView(webView);
        // Each registered entry needs a name and a class.
        JSONArray registered = new JSONArray(read(getClass().getClassLoader().getResourceAsStream("module.json")));

        JSONArray steps = new JSONArray(calls);
        // Keys are checked in the order wait, tap, scroll, shot. A step with none of them is taken
        // as a module call and must carry module and method.
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.has("wait")) {
                waitFor(step.getLong("wait"));
            } else if (step.has("tap")) {
                tap(step.getString("tap"));
            } else if (step.has("scroll")) {
                scroll(step.getString("scroll"), step.getInt("dy"));
            } else if (step.has("shot")) {
                shot(step.getString("shot"));
            } else {
                call(step, webView, registered);
            }
        }
        // Gives pending work 100 ms before the final shot, which is named after the script, e.g.
        // banner.json gives banner.png.
        waitFor(100);
        shot(new File(System.getProperty("callFile")).getName().replace(".json", ".png"));
    }

    private void call(JSONObject step, UZWebView webView, JSONArray registered) throws Exception {
        final String name = step.getString("module");
        final String method = step.getString("method");
        Object module = modules.get(name);
        // The loop stops once a module is found or built. If no entry matches, module stays null
        // and the reflective call below throws a NullPointerException that ends the run.
        for (int i = 0; module == null && i < registered.length(); i++) {
            if (registered.getJSONObject(i).getString("name").equals(name)) {
                module = Class.forName(registered.getJSONObject(i).getString("class"))
                        .getConstructor(UZWebView.class).newInstance(webView);
                modules.put(name, module);
            }
        }
        System.out.println("> " + name + "." + method + " " + step.opt(step.has("args") ? "args" : "param"));
        try {
            JSONArray args = step.optJSONArray("args");
            if (args != null) {
                // Every value is passed as a String, so the lookup wants a method with that many
                // String parameters, e.g. ["a", "b"] needs method(String, String).
                Class<?>[] types = new Class<?>[args.length()];
                java.util.Arrays.fill(types, String.class);
                Object[] values = new Object[args.length()];
                for (int i = 0; i < values.length; i++) values[i] = args.getString(i);
                System.out.println("  " + name + "." + method + " returned " + module.getClass().getMethod(method, types).invoke(module, values));
                return;
            }
            JSONObject param = step.optJSONObject("param");
            // A missing or non-object param becomes an empty object. Each ret or err the module
            // sends through the context is printed.
            UZModuleContext context = new UZModuleContext(webView, param == null ? new JSONObject() : param,
                    (ret, err) -> System.out.println("  " + name + "." + method + " ret " + ret + (err == null ? "" : " err " + err)));
            module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, context);
        } catch (InvocationTargetException e) {
            System.out.println("  " + name + "." + method + " threw " + e.getCause());
        }
    }

    /** Lets the main looper run for the given time, with real time for downloads. */
    private void waitFor(long ms) throws InterruptedException {
        // Advances in 100 ms steps, rounding up: 250 ms runs three steps, which is 300 ms of
        // looper time and about 150 ms of real sleep. A value of 0 or less runs nothing.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void tap(String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the match to the first clickable view, or stops at a row whose parent is an
        // AdapterView.
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        System.out.println("> tap \"" + text + "\"" + (view == null ? ": not found" : ""));
        // Rows of an AdapterView go through performItemClick, so its item listener fires with the
        // row's position and id.
        if (view != null && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (view != null) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the nearest scrolling parent of the view that shows the text by dy pixels. */
    private void scroll(String text, int dy) {
        View view = find(activity.getWindow().getDecorView(), text);
        // canScrollVertically follows the sign of dy: a positive value asks whether the view can
        // still scroll down.
        while (view != null && !view.canScrollVertically(dy)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        System.out.println("> scroll \"" + text + "\" by " + dy + (view == null ? ": nothing scrolls" : ""));
        if (view != null) view.scrollBy(0, dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last shown view whose text, content description or class name is the given text. */
    private View find(View view, String text) {
        // A view that is not visible hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) return null;
        View found = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched first, and a later match replaces an earlier one. So the last
            // match in child order wins, and a matching descendant beats its own group.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = find(group.getChildAt(i), text);
                if (child != null) found = child;
            }
        }
        if (found == null && (text.equals(String.valueOf(view.getContentDescription())) || text.equals(view.getClass().getSimpleName())
                || view instanceof TextView && text.equals(((TextView) view).getText().toString()))) {
            found = view;
        }
        return found;
    }

    private void shot(String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor view must already have a size, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        OUT.mkdirs();
        File file = new File(OUT, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("> screenshot " + file);
    }

    private static String read(InputStream in) throws Exception {
        // Closes the stream it is given. A resource that cannot be found arrives as null and fails
        // here.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
