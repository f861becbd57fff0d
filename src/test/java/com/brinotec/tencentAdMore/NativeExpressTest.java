/*
 * Exercises the module's native-express list through ModuleGuide's jsmethod_ entry points,
 * checking the answers each call sends and the views and adapter rows that result. setUpModule
 * gives each test a fresh guide and its own fixedOn name, and param wraps every call's JSON with
 * that name. So open, append, listen and the rest within one test reach the same list. The news,
 * video and rows helpers build data items. Tests that need a second list change fixedOn and empty
 * the web view before opening again.
 */
package com.brinotec.tencentAdMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotec.tencentAdMore.adapter.CustomAdapter;
import com.brinotec.tencentAdMore.view.DiyRecyclerView;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import support.ModuleHarness;

public class NativeExpressTest extends ModuleHarness {
    private static int lists;
    private ModuleGuide guide;
    private String fixedOn;

    @Before
    public void setUpModule() {
        guide = new ModuleGuide(webView);
        // Prefixes the incremented counter, e.g. list1 for the first name, so each setup addresses
        // a list name not used before.
        fixedOn = "list" + (++lists);
    }

    static String news(int id, String title, int images) {
        // An images value of 1 gives the one-element array ["a.png"], and any other count gives a,
        // b and c. The title is inserted without escaping, so it must not contain quotes or
        // backslashes.
        String image = images == 1 ? "[\"a.png\"]" : "[\"a.png\", \"b.png\", \"c.png\"]";
        return "{\"type\": 1, \"data\": {\"id\": " + id + ", \"name\": \"" + title + "\", \"image\": " + image + "}}";
    }

    static String video(int id, String title) {
        // Type 2, with image as a plain string rather than an array.
        return "{\"type\": 2, \"data\": {\"id\": " + id + ", \"name\": \"" + title + "\", \"image\": \"v.png\"}}";
    }

    /**
     * Rows named row 0, row 1 and so on, with ids from 0. rows(0) yields an empty string, so data
     * becomes [].
     */
    static String rows(int count) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) rows.add(news(i, "row " + i, 1));
        return String.join(",", rows);
    }

    /**
     * json must be empty or start with a comma, because it is spliced after the fixedOn member.
     * For example, , "clear": true gives {"fixedOn": "list3", "clear": true}.
     */
    private UZModuleContext param(String json, Answers answers) {
        return call("{\"fixedOn\": \"" + fixedOn + "\"" + json + "}", answers);
    }

    private Answers open(String extra) {
        Answers answers = new Answers();
        guide.jsmethod_openNativeExpress(param(extra, answers));
        return answers;
    }

    private Answers append(String rows, String extra) {
        Answers answers = new Answers();
        // The 100 ms idle lets the updates the module posts reach the adapter before the caller
        // looks.
        guide.jsmethod_appendDataNativeExpress(param(", \"data\": [" + rows + "]" + extra, answers));
        idle(100);
        return answers;
    }

    private Answers listen(String type, String extra) {
        Answers answers = new Answers();
        guide.jsmethod_addListenerNativeExpress(param(", \"listenerType\": \"" + type + "\"" + extra, answers));
        return answers;
    }

    private DiyRecyclerView list() {
        return find(webView, DiyRecyclerView.class);
    }

    private CustomAdapter adapter() {
        return (CustomAdapter) list().getAdapter();
    }

    private List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter().getItemCount(); i++) types.add(adapter().getItemViewType(i));
        return types;
    }

    /** The texts of the shown rows' views with that id, top to bottom. */
    private List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView view = list().getChildAt(i).findViewById(id(idName));
            // Only attached children are read, and isShown skips views hidden in the row or in any
            // of its parents.
            if (view != null && view.isShown()) texts.add(view.getText().toString());
        }
        return texts;
    }

    @Test
    public void openShowsTheLoadingPlaceholderAndAnswersShow() {
        // The rect width of 200 should become the placeholder's width, and bgColor its background.
        Answers answers = open(", \"rect\": {\"x\": 5, \"y\": 6, \"w\": 200, \"h\": 300}, \"styles\": {\"loadMask\": {\"bgColor\": \"#00ff00\"}}");

        assertTrue(answers.values("msg").contains("show"));
        // The placeholder is the view that open added last to the web view.
        View placeholder = webView.getChildAt(webView.getChildCount() - 1);
        assertEquals("加载中…", ((TextView) placeholder.findViewById(id("text"))).getText().toString());
        // #00ff00 has no alpha part and comes back fully opaque.
        assertEquals(0xFF00FF00, ((ColorDrawable) placeholder.getBackground()).getColor());
        assertEquals(200, placeholder.getLayoutParams().width);

        // Opening the same fixedOn a second time adds no second view.
        open("");
        assertEquals(1, webView.getChildCount());
    }

    @Test
    public void everyCallNeedsTheAppIdFromTheAppsConfig() throws Exception {
        // Clearing the static appId forces a fresh read. The empty temp folder holds no app
        // config, so the call fails before any ret.
        ModuleGuide.appId = null;
        File noConfig = Files.createTempDirectory("widget").toFile();
        ModuleGuide other = new ModuleGuide(new UZWebView(activity, new UZWidgetInfo(noConfig.getPath())));
        Answers answers = new Answers();

        other.jsmethod_openNativeExpress(param("", answers));

        assertEquals("appId is null", answers.lastError());
        assertEquals(0, answers.rets.size());
    }

    @Test
    public void appendShowsRowsOfEachTypeInPlaceOfThePlaceholder() {
        open(", \"dataConfig\": {\"inspectUnique\": \"id\"}");
        // With inspectUnique set to id, the fourth item repeats id 1 and is dropped: four items go
        // in and three rows come out, typed by image count or by item type.
        Answers answers = append(news(1, "one", 1) + "," + news(2, "three", 3) + "," + video(3, "video") + "," + news(1, "again", 1), "");

        assertEquals(List.of("appendSuccess"), answers.values("msg"));
        // The rows take the placeholder's place, so the web view still has exactly one child.
        assertEquals(1, webView.getChildCount());
        assertEquals(List.of(CustomAdapter.TYPE_NEWS_ONE, CustomAdapter.TYPE_NEWS_THREE, CustomAdapter.TYPE_VIDEO_ONE), viewTypes());
        assertEquals(List.of("one", "three", "video"), texts("txt_title"));
        assertEquals(1f, ((TextView) list().getChildAt(0).findViewById(id("txt_title"))).getLineSpacingMultiplier(), 0);

        // clear resets the seen ids, so id 2 is accepted again. The second id 4 repeats one from
        // this same batch and is dropped.
        append(news(4, "fresh", 1) + "," + news(2, "seen before", 1) + "," + news(4, "twice", 1), ", \"clear\": true");
        assertEquals(List.of("fresh", "seen before"), texts("txt_title"));
    }

    @Test
    public void appendAndInsertBeforeOpenAnswerNoOpen() {
        Answers appended = append(rows(1), "");
        Answers inserted = new Answers();
        guide.jsmethod_insertDataNativeExpress(param(", \"data\": []", inserted));
        Answers headers = new Answers();
        guide.jsmethod_addHeaderTopNativeExpress(param(", \"data\": []", headers));

        // All three calls check for an open list before touching their data.
        assertEquals("noOpen", appended.lastError());
        assertEquals("noOpen", inserted.lastError());
        assertEquals("noOpen", headers.lastError());
    }

    @Test
    public void aDataTipRowShowsAboveTheRowsForItsTime() {
        open("");
        // The tip row takes position 0 above the data rows. It is removed once its 1000 ms time
        // has passed, which leaves only the two rows.
        append(rows(2), ", \"dataTip\": {\"text\": \"2 new\", \"time\": 1000}");

        assertEquals("2 new", ((TextView) list().getChildAt(0).findViewById(id("text"))).getText().toString());
        assertEquals(List.of("row 0", "row 1"), texts("txt_title"));
        idle(1000);
        assertEquals(2, adapter().getItemCount());
        assertEquals(List.of("row 0", "row 1"), texts("txt_title"));

        append(rows(1), ", \"dataTip\": {\"text\": \"1 new\", \"time\": 1000}");
        idle(500);
        // Elapsed time since the 1 new tip is 700 ms at this point (append's 100, the idle's 500,
        // this append's 100). The next 600 makes 1300 ms, past its time, yet 0 new still shows, so
        // the older timer does not remove the newer tip.
        append("", ", \"dataTip\": {\"text\": \"0 new\", \"time\": 1000}");
        idle(600);
        assertEquals("0 new", ((TextView) list().getChildAt(0).findViewById(id("text"))).getText().toString());
        assertEquals(List.of("row 0", "row 1", "row 0"), texts("txt_title"));
        idle(500);
        // The 0 new tip is now 1200 ms old and gone, leaving the three data rows.
        assertEquals(3, adapter().getItemCount());
    }

    @Test
    public void insertPutsRowsAtTheLocationInTheirOrder() {
        open("");
        append(rows(2), "");
        Answers answers = new Answers();
        // location 1 puts both items after row 0, in their given order.
        guide.jsmethod_insertDataNativeExpress(param(", \"location\": 1, \"data\": [" + news(7, "x", 1) + "," + news(8, "y", 1) + "]", answers));
        idle(100);

        assertEquals(List.of("insertSuccess"), answers.values("msg"));
        assertEquals(List.of("row 0", "x", "y", "row 1"), texts("txt_title"));
    }

    @Test
    public void headerItemsStandAboveTheRowsInTheirLayouts() {
        open("");
        Answers answers = new Answers();
        // Four header entries: one image, three images, a video, and null.
        guide.jsmethod_addHeaderTopNativeExpress(param(", \"data\": [" + news(1, "top one", 1) + "," + news(2, "top three", 3) + "," + video(3, "top video") + ", null]", answers));
        append(rows(1), "");

        List<Integer> types = viewTypes();
        assertEquals(List.of(CustomAdapter.TYPE_HEADER_TOP_ONE, CustomAdapter.TYPE_HEADER_TOP_THREE), types.subList(0, 2));
        // The video entry and the null entry share one view type. So the header fills positions 0
        // to 3, and the appended row comes fifth.
        assertEquals(types.get(2), types.get(3));
        assertEquals(CustomAdapter.TYPE_NEWS_ONE, (int) types.get(4));
        assertEquals(List.of("top one"), texts("layout_one_title"));
        assertEquals(List.of("top three"), texts("layout_three_title"));
        assertEquals(List.of("row 0"), texts("txt_title"));
    }

    /** The width of the image shown by the first row's view with that id, 0 for none. */
    private int imageWidth(String idName) {
        Drawable image = ((ImageView) list().getChildAt(0).findViewById(id(idName))).getDrawable();
        // Anything but a bitmap, such as no image yet, counts as width 0.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : 0;
    }

    /** Idles until the first row shows an image of that width, or 2 s pass. */
    private int waitForImage(String idName, int width) throws InterruptedException {
        // Runs up to 40 rounds of 50 ms real sleep plus 10 ms of looper time. The last width is
        // returned, so a failed assertion shows what was seen.
        for (int i = 0; i < 40 && imageWidth(idName) != width; i++) {
            Thread.sleep(50);
            idle(10);
        }
        return imageWidth(idName);
    }

    @Test
    public void aReboundRowKeepsItsNewItemsImageWhenTheOldDownloadEndsLate() throws Exception {
        // a.png and c.png, 3 px wide, come only when let; b.png, 9 px wide, comes at once.
        CountDownLatch letA = new CountDownLatch(1);
        CountDownLatch letC = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // A thread per exchange, so a blocked a.png or c.png request does not hold up b.png.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try {
                if (path.equals("/a.png")) letA.await();
                if (path.equals("/c.png")) letC.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(path.equals("/b.png") ? 9 : 3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(path.matches("/[abc]\\.png") ? 200 : 404, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // urlPrefix makes the bare image names resolve against this server.
        String prefix = ", \"imageConfig\": {\"urlPrefix\": \"http://localhost:" + server.getAddress().getPort() + "/\"}";
        try {
            open(prefix);
            append(news(1, "old", 1), "");
            // clear replaces row old, whose a.png is still held, with row new using b.png. The
            // same row view is therefore bound to a new item while the old download is pending.
            append(news(2, "new", 1).replace("a.png", "b.png"), ", \"clear\": true");
            assertEquals(9, waitForImage("img0", 9));
            letA.countDown();
            // a.png now arrives late, and the row is expected to keep the 9 px image rather than
            // switch to the 3 px one.
            assertEquals(9, waitForImage("img0", 3));

            // A new name and an emptied web view give a fresh list for the same check on header
            // items, with c.png as the late image.
            fixedOn = fixedOn + "b";
            webView.removeAllViews();
            open(prefix);
            guide.jsmethod_addHeaderTopNativeExpress(param(", \"data\": [" + news(3, "old top", 1).replace("a.png", "c.png") + "]", new Answers()));
            append(rows(1).replace("a.png", "b.png"), "");
            guide.jsmethod_addHeaderTopNativeExpress(param(", \"data\": [" + news(4, "new top", 1).replace("a.png", "b.png") + "]", new Answers()));
            assertEquals(9, waitForImage("layout_one_img0", 9));
            letC.countDown();
            assertEquals(9, waitForImage("layout_one_img0", 3));
        } finally {
            // Released again in case an assertion failed, so handler threads still waiting can
            // finish before the server stops.
            letA.countDown();
            letC.countDown();
            server.stop(0);
        }
    }

    @Test
    public void pullToRefreshSendsOnRefreshAndAnAppendForItStopsTheSpinner() throws Exception {
        open("");
        append(rows(2), "");
        Answers refresh = listen("refresh", "");
        SwipeRefreshLayout layout = list().getSwipeRefreshLayout();

        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 600 in 30 px moves, far enough for the layout to begin refreshing.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 600, 0));
        idle(1000);
        assertTrue(layout.isRefreshing());
        // Robolectric draws no frames, so the spinner's animation never ends; its end hands the pull to the listener.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();

        assertEquals(List.of("onRefresh"), refresh.values("eventType"));
        // An append whose callback is onRefresh ends the refresh spinner.
        append(rows(1), ", \"callback\": \"onRefresh\"");
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void loadAddsAFooterAndSendsOnLoadWhenTheLastRowIsFullyShown() {
        open("");
        append(rows(20), "");
        Answers load = listen("load", "");
        idle(100);
        // Listening for load adds a footer row, giving 20 rows plus 1. No onLoad comes while the
        // last row is off screen.
        assertEquals(21, adapter().getItemCount());
        assertEquals(List.of(), load.values("eventType"));

        // Position 20 is the footer, so scrolling to it fully shows the last data row.
        list().scrollToPosition(20);
        idle(100);

        assertTrue(load.values("eventType").contains("onLoad"));
        assertEquals("加载中…", texts("loading").get(0));
    }

    @Test
    public void aTapOnARowOrAHeaderItemSendsOnItemClick() throws Exception {
        open("");
        guide.jsmethod_addHeaderTopNativeExpress(param(", \"data\": [" + news(9, "top", 1) + "]", new Answers()));
        append(rows(2), "");
        Answers clicks = listen("itemOnClick", "");
        idle(100);

        // With one header item, child 0 is the header and child 2 is row 1.
        list().getChildAt(2).performClick();
        list().getChildAt(0).performClick();

        assertEquals(List.of("onItemClick", "onItemClick"), clicks.values("eventType"));
        // msg is the index within each group: 1 for row 1 among the data rows, and 0 for the
        // header item. data carries the tapped item's JSON.
        assertEquals(List.of("1", "0"), clicks.values("msg"));
        assertEquals("row 1", clicks.rets.get(0).getJSONObject("data").getJSONObject("data").getString("name"));
        assertEquals("top", clicks.rets.get(1).getJSONObject("data").getJSONObject("data").getString("name"));
    }

    @Test
    public void theMoreButtonOfAVideoRowSendsOnItemMoreBtnClick() throws Exception {
        open("");
        append(news(1, "news", 1) + "," + video(2, "clip"), "");
        Answers clicks = listen("itemMoreBtnOnClick", "");
        idle(100);

        // Only the video row has a more button, and it is child 1 here.
        list().getChildAt(1).findViewById(id("more_btn")).performClick();

        assertEquals(List.of("onItemMoreBtnClick"), clicks.values("eventType"));
        assertEquals(List.of("1"), clicks.values("msg"));
        assertEquals("clip", clicks.rets.get(0).getJSONObject("data").getJSONObject("data").getString("name"));
    }

    @Test
    public void scrollTopSaysShowPastTheScreenTimesMultipleAndHiddenBack() {
        open("");
        append(rows(40), "");
        // A multiple of 0 is rejected with this error.
        assertEquals("multiple is null", listen("scrollTop", ", \"multiple\": 0").lastError());
        Answers scroll = listen("scrollTop", ", \"multiple\": 0.5");

        // 100 px stays below half the screen height, so no event is sent yet.
        list().scrollBy(0, 100);
        assertEquals(List.of(), scroll.values("eventType"));
        list().scrollBy(0, activity.getResources().getDisplayMetrics().heightPixels);
        // Scrolling back past the top clamps at 0 and brings the hidden event.
        list().scrollBy(0, -10000);

        assertEquals(List.of("show", "hidden"), scroll.values("eventType"));
    }

    @Test
    public void listenerErrorsComeInTheirOrder() {
        Answers noFixedOn = new Answers();
        // Built with call directly, so the JSON has no fixedOn member at all.
        guide.jsmethod_addListenerNativeExpress(call("{\"listenerType\": \"load\"}", noFixedOn));
        Answers noType = listen("", "");
        Answers notOpen = listen("load", "");
        open("");
        Answers unknown = listen("swipe", "");
        Answers noAd = listen("adStatus", "");

        // The errors show the checks' order: fixedOn, then listenerType, then whether the list is
        // open, then a known type, then the ad config that adStatus needs.
        assertEquals("fixedOn isEmpty", noFixedOn.lastError());
        assertEquals("listenerType isEmpty", noType.lastError());
        assertEquals("fixedOn not open", notOpen.lastError());
        assertEquals("listenerType not found", unknown.lastError());
        assertEquals("no ad", noAd.lastError());
    }

    /**
     * One ad id with a size and a fix tip. firstAd and adSpace set where ads go, and showCount
     * caps the clicks counted per day.
     */
    private static final String AD_CONFIG = ", \"adConfig\": {\"firstAd\": 1, \"adSpace\": 2, \"showCount\": 1, \"adId\": [{\"id\": \"7\", \"size\": {\"w\": -1, \"h\": 40}, \"fixTip\": {\"image\": \"widget://image/tip.png\", \"chance\": 100}}]}";

    @Test
    public void adsFromTheQueueArePlacedAtFirstAdPlusKTimesAdSpace() {
        open(AD_CONFIG);
        Answers status = listen("adStatus", "");
        append(rows(5), "");

        int ad = adapter().getItemViewType(1);
        // Ads sit at 1 + k * 2, that is positions 1, 3, 5 and 7, between five rows of type 4, for
        // nine items in all.
        assertEquals(List.of(4, ad, 4, ad, 4, ad, 4, ad, 4), viewTypes());
        assertEquals("startLoadAd", status.values("eventType").get(0));
        // The status message reports four ads appended and four left in the queue.
        assertTrue(status.values("msg").contains("load:8  append:4  queueSize:4"));
        assertTrue(status.values("eventType").contains("onRenderSuccess"));
        assertEquals(View.VISIBLE, list().getChildAt(1).findViewById(id("tip")).getVisibility());
    }

    @Test
    public void adClicksAreCountedPerDayInTheCacheFileUpToShowCount() throws Exception {
        File cache = new File(activity.getCacheDir(), "showRedPackage.json");
        // A saved count of 5 under an older date. Because that date is not today, counting starts
        // over.
        Files.write(cache.toPath(), "{\"clickCount\": 5, \"date\": \"2000-01-01\"}".getBytes());
        open(AD_CONFIG);
        Answers status = listen("adStatus", "");
        append(rows(3), "");

        View ad = find(list().getChildAt(1), com.qq.e.ads.nativ.NativeExpressADView.class);
        tapAd(ad, "AD");
        tapAd(ad, "AD");

        List<JSONObject> clicks = new ArrayList<>();
        for (JSONObject ret : status.rets) if ("onADClicked".equals(ret.optString("eventType"))) clicks.add(ret.getJSONObject("data"));
        // Both clicks report 1: the first restarts the count, and the second stays capped at
        // showCount 1 and no longer shows the tip.
        assertEquals(1, clicks.get(0).getInt("clickCount"));
        assertEquals(1, clicks.get(1).getInt("clickCount"));
        assertFalse(clicks.get(1).getBoolean("tipShow"));
        JSONObject saved = new JSONObject(new String(Files.readAllBytes(cache.toPath())));
        assertEquals(1, saved.getInt("clickCount"));
        // The cache is rewritten with the capped count and today's date.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), saved.getString("date"));
    }

    private static void tapAd(View ad, String word) {
        // Clicks every child whose text equals word. Each child is cast to TextView, so the ad
        // view must hold only text views.
        for (int i = 0; i < ((android.view.ViewGroup) ad).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) ad).getChildAt(i);
            if (word.equals(((TextView) child).getText().toString())) child.performClick();
        }
        idle(100);
    }

    @Test
    public void aClosedOrFailedAdsRowGoes() {
        // A height of 0 makes rendering fail, so no ad rows are placed between the two rows.
        open(AD_CONFIG.replace("\"h\": 40", "\"h\": 0"));
        Answers status = listen("adStatus", "");
        append(rows(2), "");
        assertTrue(status.values("eventType").contains("onRenderFail"));
        assertEquals(List.of(4, 4), viewTypes());

        fixedOn = fixedOn + "b";
        webView.removeAllViews();
        open(AD_CONFIG);
        listen("adStatus", "");
        append(rows(3), "");
        ViewGroup first = find(list().getChildAt(1), com.qq.e.ads.nativ.NativeExpressADView.class);
        ViewGroup second = find(list().getChildAt(3), com.qq.e.ads.nativ.NativeExpressADView.class);
        // One ad is removed by a click on its child at index 1, the other by its close text. Both
        // ad rows leave, and the three data rows close up.
        first.getChildAt(1).performClick();
        tapAd(second, "close");
        assertEquals(List.of(4, 4, 4), viewTypes());
        assertEquals(List.of("row 0", "row 1", "row 2"), texts("txt_title"));
    }

    @Test
    public void callbackShowsTheEndViewOrScrollsToTop() {
        open("");
        append(rows(20), "");
        listen("load", "");
        Answers unknown = new Answers();
        guide.jsmethod_callbackNativeExpress(param(", \"callback\": \"jump\"", unknown));
        // The message for an unknown callback ends with a space.
        assertEquals("callback not found ", unknown.lastError());

        list().scrollToPosition(20);
        idle(100);
        // At the bottom, loadAtBottom swaps the loading footer for the end text.
        guide.jsmethod_callbackNativeExpress(param(", \"callback\": \"loadAtBottom\"", new Answers()));
        idle(100);
        assertEquals(List.of("没有更多了"), texts("data_end"));
        assertEquals(List.of(), texts("loading"));

        // scrollToTop brings row 0 back to the first shown position.
        guide.jsmethod_callbackNativeExpress(param(", \"callback\": \"scrollToTop\"", new Answers()));
        idle(100);
        assertEquals("row 0", texts("txt_title").get(0));
    }

    @Test
    public void hiddenAndShowToggleTheListAndThePlaceholder() {
        open("");
        View placeholder = webView.getChildAt(0);
        // Before any data, hidden acts on the placeholder. Once rows exist, hidden and show act on
        // the list.
        guide.jsmethod_hiddenNativeExpress(param("", new Answers()));
        assertEquals(View.GONE, placeholder.getVisibility());
        append(rows(1), "");

        guide.jsmethod_hiddenNativeExpress(param("", new Answers()));
        assertEquals(View.GONE, list().getVisibility());
        guide.jsmethod_showNativeExpress(param("", new Answers()));
        assertEquals(View.VISIBLE, list().getVisibility());
    }
}
