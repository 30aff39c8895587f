/*
 * Robolectric tests drive FacebookHandler against a freshly set-up activity and collect
 * interstitial statuses through one recording listener. An interstitial load reports on the main
 * looper after a delay, so each load is followed by idling the looper before a show. The status
 * codes, as the assertions read them, are 0 loaded, 1 nothing requested, 2 loading cancelled, 3
 * not requested or no network, and 4 dismissed.
 */
package com.jalmenex.zaranamho.zindgi_badal_dainy_waly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookHandlerTest {
    private AppCompatActivity activity;
    /**
     * Shared by the record listener across calls; each scenario clears it first so only its own
     * statuses are compared.
     */
    private final List<Integer> statuses = new ArrayList<>();
    private final FacebookHandler.InterstitialActionListener record = new FacebookHandler.InterstitialActionListener() {
        @Override
        public void performAction(int status) {
            statuses.add(status);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private FacebookHandler interstitialHandler() {
        // Each call builds a new handler with the placement "interstitial", which lets tests check
        // whether state outlives a single handler.
        FacebookHandler handler = new FacebookHandler(activity);
        handler.initInterstitialAd("interstitial");
        handler.init();
        return handler;
    }

    private static void waitForLoad() {
        // One second is well past the ad's 200 ms load delay, so the load's callback has run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Loads then shows, n times over, recording each load's status. */
    private List<Integer> loadAndShow(FacebookHandler handler, int n) {
        statuses.clear();
        for (int i = 0; i < n; i++) {
            handler.loadInterstitial(record);
            waitForLoad();
            handler.showInterstitial();
        }
        // Copied so that later clears of statuses don't change the returned list.
        return new ArrayList<>(statuses);
    }

    @Test
    public void oneRequestInFiveGoesOutAndTheLimitIsKept() {
        // Across seven rounds only rounds 1 and 6 load (0); the four in between and round 7 report
        // 3, which is one request going out in every five.
        assertEquals(Arrays.asList(0, 3, 3, 3, 3, 0, 3), loadAndShow(interstitialHandler(), 7));

        // The counter is set through a separate handler, yet the next fresh handler gives 0, 3, 0,
        // 3, so the counter is shared beyond one handler.
        interstitialHandler().setInterstitialCounter(1);
        assertEquals(Arrays.asList(0, 3, 0, 3), loadAndShow(interstitialHandler(), 4));
    }

    @Test
    public void interstitialStatusesReachTheOneShotListener() {
        FacebookHandler handler = interstitialHandler();
        handler.loadInterstitial(record);
        waitForLoad();
        handler.showInterstitial(record);
        // The second show has no loaded ad and reports nothing, so only one 4 follows the 0.
        handler.showInterstitial(record);
        assertEquals("loaded, then dismissed once", Arrays.asList(0, 4), statuses);

        statuses.clear();
        // With no load requested on this handler, processing reports 1 at once.
        handler.processInterstitialWithAction(record);
        assertEquals("nothing requested", Collections.singletonList(1), statuses);

        statuses.clear();
        handler = interstitialHandler();
        handler.loadInterstitial(record);
        // Loading shows a dialog; cancelling it reports 2, and the load that finishes during
        // waitForLoad adds no status.
        ShadowDialog.getLatestDialog().cancel();
        waitForLoad();
        assertEquals("loading cancelled", Collections.singletonList(2), statuses);

        statuses.clear();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the load reports 3 straight away, without any idling.
        shadowOf(manager).setActiveNetworkInfo(null);
        interstitialHandler().loadInterstitial(record);
        assertEquals("no network", Collections.singletonList(3), statuses);
    }

    @Test
    public void sharedHandlerFollowsTheCallingActivity() {
        FacebookHandler first = FacebookHandler.getInstance(activity);
        // Repeated calls for the same activity return the same instance.
        assertSame(first, FacebookHandler.getInstance(activity));
        activity.finish();
        AppCompatActivity next = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // After the first activity is finished, getInstance for another activity reports that
        // activity as its own.
        assertSame(next, FacebookHandler.getInstance(next).getActivity());
    }

    @Test
    public void bannersAddAnAdViewOfTheirSize() {
        LinearLayout layout = new LinearLayout(activity);
        FacebookHandler handler = new FacebookHandler(activity);
        handler.showBanner(layout, "banner");
        handler.showLargeBanner(layout, "banner");
        handler.showRectangle(layout, "banner");
        handler.setTestAds(true);
        // After setTestAds(true) the fourth banner's placement gains the "IMG_16_9_APP_INSTALL#"
        // prefix checked below.
        handler.showBanner(layout, "banner");

        float density = activity.getResources().getDisplayMetrics().density;
        int[] heights = {50, 90, 250};
        assertEquals(4, layout.getChildCount());
        for (int i = 0; i < heights.length; i++) {
            // Heights are dp scaled by screen density and rounded; at density 1.5, for example,
            // the 90 dp large banner is 135 px.
            assertEquals(Math.round(heights[i] * density), layout.getChildAt(i).getLayoutParams().height);
            assertEquals("banner", ((AdView) layout.getChildAt(i)).getPlacementId());
        }
        assertEquals("IMG_16_9_APP_INSTALL#banner", ((AdView) layout.getChildAt(3)).getPlacementId());
    }

    @Test
    public void adNetworkToggleAlternates() {
        FacebookHandler handler = new FacebookHandler(activity);
        // A new handler's toggle starts at false and then flips on every call.
        assertFalse(handler.isFacebookAd());
        assertTrue(handler.isFacebookAd());
        assertFalse(handler.isFacebookAd());
    }
}
