/*
 * Exercises each ad type of the module end to end in the harness window: show, the first answers,
 * a tap on the placeholder views the ad library adds, completion or close, and removal. Answers
 * are compared as the ordered list of code values, so one wrong or extra answer fails a test. Ads
 * that cover the window sit on the Activity's decor view instead of the webView, so those tests
 * read the decor's last child. Most tests end by showing again without a usable adId and checking
 * the single failure code. getBitmap is tested against a local HTTP server.
 */
package com.dorrobex.baiduAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import support.ModuleHarness;

/**
 * Native graphics mode makes drawing and PNG encoding and decoding produce real pixels, which the
 * close-button colour and image-size checks rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiduAdModuleTest extends ModuleHarness {
    private BaiduAdModule module;

    @Before
    public void setUpModule() {
        module = new BaiduAdModule(webView);
    }

    /**
     * Runs one module method, idles 100 ms so the callbacks the request posts can run, then
     * returns the code of every successful answer received so far.
     */
    private List<String> codes(BiConsumer<BaiduAdModule, UZModuleContext> method, String json, Answers answers) {
        method.accept(module, call(json, answers));
        idle(100);
        return answers.values("code");
    }

    private ViewGroup decor() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * The most recently added window-level view, where ads that cover the window are attached.
     */
    private View lastOnDecor() {
        return decor().getChildAt(decor().getChildCount() - 1);
    }

    @Test
    public void bannerIsReadyShownClickedClosedAndRemoved() {
        Answers answers = new Answers();
        // Codes 0 and 1 arrive within the first idle; the banner is then the webView's only child,
        // placed at rect.y.
        assertEquals(List.of("0", "1"), codes(BaiduAdModule::jsmethod_showAd, "{\"adId\": \"1\", \"rect\": {\"x\": 0, \"y\": 30, \"w\": 300, \"h\": 60}}", answers));
        ViewGroup banner = (ViewGroup) webView.getChildAt(0);
        assertEquals(30, ((ViewGroup.MarginLayoutParams) banner.getLayoutParams()).topMargin);

        // The banner's first child answers 3 when tapped and its second child answers 4.
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals(List.of("0", "1", "3", "4"), answers.values("code"));
        module.jsmethod_closeAd(call("{}", new Answers()));
        assertEquals(0, webView.getChildCount());
        // An empty call answers only the failure code 2.
        assertEquals(List.of("2"), codes(BaiduAdModule::jsmethod_showAd, "{}", new Answers()));
    }

    @Test
    public void prerollPlaysInItsContainerToCompletion() {
        Answers answers = new Answers();
        assertEquals(List.of("0", "1"), codes(BaiduAdModule::jsmethod_showPrerollAd, "{\"adId\": \"1\"}", answers));
        ((ViewGroup) webView.getChildAt(0)).getChildAt(0).performClick();
        // 3000 ms covers the preroll's play time, after which it answers 4.
        idle(3000);
        assertEquals(List.of("0", "1", "3", "4"), answers.values("code"));
        // An empty adId string fails the same way as a missing one.
        assertEquals(List.of("2"), codes(BaiduAdModule::jsmethod_showPrerollAd, "{\"adId\": \"\"}", new Answers()));
    }

    @Test
    public void splashPresentsIsClickedAndDismissed() {
        Answers answers = new Answers();
        // Unlike the banner, the splash answers only 1 before any tap.
        assertEquals(List.of("1"), codes(BaiduAdModule::jsmethod_showSplashAd, "{\"adId\": \"1\"}", answers));
        ViewGroup container = (ViewGroup) webView.getChildAt(0);
        container.getChildAt(0).performClick();
        // After the wait the splash answers 4 and its container is emptied.
        idle(3000);
        assertEquals(List.of("1", "3", "4"), answers.values("code"));
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("2"), codes(BaiduAdModule::jsmethod_showSplashAd, "{}", new Answers()));
    }

    @Test
    public void interstitialShowsWhenReadyAndATapClicksAndClosesIt() {
        Answers answers = new Answers();
        // The interstitial answers 2 and 3 at once and adds itself over the window; another second
        // later it answers 2 again.
        assertEquals(List.of("2", "3"), codes(BaiduAdModule::jsmethod_showInterstitialAd, "{\"adId\": \"1\"}", answers));
        View ad = lastOnDecor();
        idle(1000);
        assertEquals(List.of("2", "3", "2"), answers.values("code"));

        // One tap answers 5 and then 6, and removes the ad from the window.
        ad.performClick();
        assertEquals(List.of("2", "3", "2", "5", "6"), answers.values("code"));
        assertNull(ad.getParent());
        assertEquals(List.of("4"), codes(BaiduAdModule::jsmethod_showInterstitialAd, "{}", new Answers()));
    }

    @Test
    public void nativeAdListShowsEveryResponseAndATapClicksThatAd() {
        Answers answers = new Answers();
        assertEquals(List.of("0"), codes(BaiduAdModule::jsmethod_showNativeAd, "{\"adId\": \"5\"}", answers));
        ListView list = find(webView, ListView.class);
        // A ListView creates row views only during layout, so the list is measured and laid out at
        // 320 by 400 before counting rows; all three responses fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        assertEquals(3, list.getChildCount());
        // Rows follow the order of the responses, whose titles run AD 1 to AD 3, so row 1 shows AD
        // 2.
        assertEquals("AD 2", ((TextView) list.getChildAt(1).findViewById(id("native_title"))).getText().toString());

        // Tapping a row answers 2; closeNativeAd then takes the list off the webView.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(List.of("0", "2"), answers.values("code"));
        module.jsmethod_closeNativeAd(call("{}", new Answers()));
        assertEquals(0, webView.getChildCount());
        assertEquals(List.of("1"), codes(BaiduAdModule::jsmethod_showNativeAd, "{}", new Answers()));
    }

    @Test
    public void nativeAdInHtmlModeShowsTheFirstResponsesPage() {
        // With type html, a single WebView is shown for the first response, whose page contains
        // its title AD 1.
        assertEquals(List.of("0"), codes(BaiduAdModule::jsmethod_showNativeAd, "{\"adId\": \"5\", \"type\": \"html\"}", new Answers()));
        ViewGroup parent = (ViewGroup) webView.getChildAt(0);
        assertEquals(1, parent.getChildCount());
        assertTrue(shadowOf((WebView) parent.getChildAt(0)).getLastLoadData().data.contains("AD 1"));
    }

    @Test
    public void chuileiGridShowsTheNativeAdsAndACellTapClicksThatAd() {
        Answers answers = new Answers();
        assertEquals(List.of("0"), codes(BaiduAdModule::jsmethod_showChuileiAd, "{\"adId\": \"6\", \"rect\": {\"x\": 0, \"y\": 10, \"w\": 320, \"h\": 200}}", answers));
        GridView grid = (GridView) webView.getChildAt(0);
        // The grid holds all three native ads; a click on position 2 answers 2 even with no cell
        // view passed.
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 2, 2);
        assertEquals(List.of("0", "2"), answers.values("code"));
        module.jsmethod_closeChuileiAd(call("{}", new Answers()));
        assertEquals(0, webView.getChildCount());
        assertEquals(List.of("1"), codes(BaiduAdModule::jsmethod_showChuileiAd, "{}", new Answers()));
    }

    @Test
    public void feedPageCoversTheWindowWithACloseButton() {
        // No code is checked here; the page's URL must carry both the channelId and the adId.
        module.jsmethod_showCpuInfoAd(call("{\"adId\": \"app7\", \"channelId\": \"1022\"}", new Answers()));
        idle(100);
        ViewGroup root = (ViewGroup) lastOnDecor();
        String url = shadowOf((WebView) root.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url.contains("1022") && url.contains("app7"));
        Button close = (Button) root.getChildAt(1);
        // The close button's background is drawn onto a 30 by 30 bitmap so that its centre colour
        // can be compared as an opaque ARGB value.
        Bitmap icon = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        close.getBackground().setBounds(0, 0, 30, 30);
        close.getBackground().draw(new android.graphics.Canvas(icon));
        assertEquals(0xFFE53935, icon.getPixel(15, 15));

        // Opening a second feed takes the first off the window before adding the new one.
        module.jsmethod_showCpuInfoAd(call("{\"adId\": \"app7\", \"channelId\": \"1023\"}", new Answers()));
        idle(100);
        assertNull(root.getParent());
        ViewGroup second = (ViewGroup) lastOnDecor();
        second.getChildAt(1).performClick();
        assertNull(second.getParent());
        // channelId must parse as a number; a word throws NumberFormatException out of the call
        // instead of answering an error.
        assertThrows(NumberFormatException.class, () -> module.jsmethod_showCpuInfoAd(call("{\"adId\": \"app7\", \"channelId\": \"news\"}", new Answers())));
    }

    @Test
    public void rewardVideoPlaysToCompletionAndCloses() {
        Answers answers = new Answers();
        assertEquals(List.of("0", "1"), codes(BaiduAdModule::jsmethod_showRewardVideo, "{\"adId\": \"8\"}", answers));
        View video = lastOnDecor();
        video.performClick();
        idle(3000);
        // The tap answers 4; waiting out the play then adds 3 and 5 and takes the video off the
        // window.
        assertEquals(List.of("0", "1", "4", "3", "5"), answers.values("code"));
        assertNull(video.getParent());
        assertEquals(List.of("2"), codes(BaiduAdModule::jsmethod_showRewardVideo, "{}", new Answers()));
    }

    @Test
    public void getBitmapDownloadsAnImage() throws Exception {
        Bitmap image = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // A width of 7 shows that the served PNG bytes were decoded, not merely that some
            // bitmap came back; text that is no URL yields null instead of throwing.
            Bitmap bitmap = module.getBitmap("http://localhost:" + server.getAddress().getPort() + "/a.png");
            assertNotNull(bitmap);
            assertEquals(7, bitmap.getWidth());
            assertNull(module.getBitmap("not a url"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
