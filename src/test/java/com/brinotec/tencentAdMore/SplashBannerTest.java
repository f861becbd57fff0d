/*
 * Drives the splash and banner methods of ModuleGuide against the harness window, checking what
 * they answer and which views they leave. Each helper builds a call with a fresh Answers
 * collector, so a test reads the event types of that call alone. idle advances the main looper so
 * that delayed ad callbacks and the skip countdown run. The splash tests follow one splash from
 * logo to close, then the order of its parameter checks, skip and the resume rule; the banner
 * tests cover placement, events, close and required fields.
 */
package com.brinotec.tencentAdMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import support.ModuleHarness;

public class SplashBannerTest extends ModuleHarness {
    private static final String STYLE = "\"style\": {\"splash_logo\": \"widget://image/logo.png\", \"splash_bottom\": \"widget://image/bottom.png\"}";
    /**
     * Rebuilt over the fresh window before each test; a test may replace it to start from a new
     * module state.
     */
    private ModuleGuide guide;

    @Before
    public void setUpModule() {
        guide = new ModuleGuide(webView);
    }

    private Answers splash(String json) {
        Answers answers = new Answers();
        guide.jsmethod_openSplash(call(json, answers));
        return answers;
    }

    private Answers resume() {
        Answers answers = new Answers();
        // Only the event name is sent; whether it answers depends on how many resumes and clicks
        // the open splash has seen.
        guide.jsmethod_callbackSplash(call("{\"event\": \"onResume\"}", answers));
        return answers;
    }

    private View view(String name) {
        return webView.findViewById(id(name));
    }

    @Test
    public void openSplashShowsTheLogoThenTheAdTicksAndEnds() {
        // 3000 is the lowest fetchDelay the range check lets through.
        Answers answers = splash("{\"adId\": \"1\", \"fetchDelay\": 3000, " + STYLE + "}");
        assertEquals(View.VISIBLE, view("splash_logo").getVisibility());
        assertEquals(View.GONE, view("splash_bottom").getVisibility());

        // 100 ms lets the ad load: the logo hides, the bottom image shows and one ad view fills
        // the container.
        idle(100);
        assertEquals(List.of("onADPresent"), answers.values("eventType"));
        assertEquals(View.GONE, view("splash_logo").getVisibility());
        assertEquals(View.VISIBLE, view("splash_bottom").getVisibility());
        assertEquals(1, ((ViewGroup) view("splash_container_ad")).getChildCount());
        // The skip label counts down once per second from 3, as the check after another 1000 ms
        // shows.
        assertEquals("点击跳过 3", ((TextView) view("splash_skip_view")).getText().toString());
        idle(1000);
        assertEquals("点击跳过 2", ((TextView) view("splash_skip_view")).getText().toString());

        ((ViewGroup) view("splash_container_ad")).getChildAt(0).performClick();
        // The click answers onADClicked at once; the remaining 2000 ms end the countdown, which
        // dismisses the splash and takes every view off the window.
        idle(2000);
        assertEquals(List.of("onADPresent", "onADClicked", "onADDismissed"), answers.values("eventType"));
        assertEquals(0, webView.getChildCount());
    }

    @Test
    public void openSplashChecksItsParametersInOrder() {
        // Checks run in a fixed order and each call stops at its first failure: adId, fetchDelay,
        // style, then each image. 2999 and 5001 fail and 5000 passes, and a call without
        // fetchDelay gets past the range check to the image checks.
        assertEquals("adId isEmpty", splash("{\"fetchDelay\": 9}").lastError());
        assertEquals("fetchDelay 0 3000-5000", splash("{\"adId\": \"1\", \"fetchDelay\": 2999}").lastError());
        assertEquals("fetchDelay 0 3000-5000", splash("{\"adId\": \"1\", \"fetchDelay\": 5001}").lastError());
        assertEquals("style", splash("{\"adId\": \"1\", \"fetchDelay\": 5000}").lastError());
        assertEquals("splash_logo", splash("{\"adId\": \"1\", \"style\": {\"splash_logo\": \"widget://image/none.png\"}}").lastError());
        assertEquals("splash_bottom", splash("{\"adId\": \"1\", \"style\": {\"splash_logo\": \"widget://image/logo.png\"}}").lastError());
        // No rejected call adds anything to the window.
        assertEquals(0, webView.getChildCount());
    }

    @Test
    public void skipIsSentOnlyAfterTheAdShows() {
        Answers answers = splash("{\"adId\": \"1\", " + STYLE + "}");
        // Before the ad presents, a skip tap sends nothing; after 100 ms the same tap answers
        // onSkip.
        view("splash_skip_view").performClick();
        assertEquals(List.of(), answers.values("eventType"));
        idle(100);
        view("splash_skip_view").performClick();
        assertEquals(List.of("onADPresent", "onSkip"), answers.values("eventType"));
    }

    @Test
    public void callbackSplashClosesOnTheSecondResumeOrAfterAClick() {
        splash("{\"adId\": \"1\", " + STYLE + "}");
        idle(100);
        // After the ad shows, the first resume answers nothing and the second answers adClose.
        assertEquals(List.of(), resume().values("eventType"));
        assertEquals(List.of("adClose"), resume().values("eventType"));

        // A new module starts without the earlier splash's resume count.
        guide = new ModuleGuide(webView);
        splash("{\"adId\": \"2\", " + STYLE + "}");
        idle(100);
        // The second splash is the window's second child; searching from the whole window would
        // find the first splash's container instead.
        ViewGroup container = (ViewGroup) webView.getChildAt(1).findViewById(id("splash_container_ad"));
        container.getChildAt(0).performClick();
        // After an ad click, a single resume is enough for adClose.
        assertEquals(List.of("adClose"), resume().values("eventType"));

        Answers pause = new Answers();
        guide.jsmethod_callbackSplash(call("{\"event\": \"onPause\"}", pause));
        // onPause answers nothing at all, not even an empty result.
        assertEquals(0, pause.rets.size());
    }

    @Test
    public void bannerShowsAtItsRectAndReportsItsEvents() {
        Answers answers = new Answers();
        guide.jsmethod_openBanner(call("{\"fixeOn\": \"main\", \"id\": \"9\", \"rect\": {\"x\": 3, \"y\": 400, \"w\": 300, \"h\": 50}}", answers));
        idle(100);
        assertEquals(List.of("onADReceiv", "onADExposure"), answers.values("eventType"));
        ViewGroup banner = (ViewGroup) ((ViewGroup) view("banner_ad")).getChildAt(0);
        // The banner's wrapper is placed by a top margin equal to rect.y.
        assertEquals(400, ((ViewGroup.MarginLayoutParams) webView.getChildAt(0).getLayoutParams()).topMargin);

        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();
        assertEquals(List.of("onADReceiv", "onADExposure", "onADClicked", "onADClosed"), answers.values("eventType"));
        // The close tap answers onADClosed and detaches the banner from its container.
        assertNull(banner.getParent());

        // A banner without rect still shows; closeBanner then empties its container and takes the
        // wrapper off the window.
        guide.jsmethod_openBanner(call("{\"fixeOn\": \"main\", \"id\": \"10\"}", new Answers()));
        idle(100);
        ViewGroup second = (ViewGroup) webView.getChildAt(0).findViewById(id("banner_ad"));
        guide.jsmethod_closeBanner(call("{}", new Answers()));
        assertEquals(0, second.getChildCount());
        assertEquals(0, webView.getChildCount());
    }

    @Test
    public void bannerNeedsFixeOnAndId() {
        Answers noFixeOn = new Answers();
        guide.jsmethod_openBanner(call("{\"id\": \"9\"}", noFixeOn));
        Answers noId = new Answers();
        guide.jsmethod_openBanner(call("{\"fixeOn\": \"main\"}", noId));

        // Each missing field fails with its own message, and neither call adds a view.
        assertEquals("fiexOn is null", noFixeOn.lastError());
        assertEquals("id is null", noId.lastError());
        assertEquals(0, webView.getChildCount());
    }
}
