/*
 * Drives AdsBridgePlugin.handleAction the way the page does: each call sends a JSON message with
 * an action name and empty args, and a Reply records every answer. Ads are loaded straight through
 * the AdsManager taken from Koin. The main looper's clock is then moved forward so that answers
 * posted for later can arrive. The tests expect show and banner calls to answer only after the
 * clock moves, and an immediate ERROR when nothing is loaded.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import adsapi.AdsManager;
import app.user.UserSession;
import com.fenrivel.base.AppTestRunner;
import com.fenrivel.base.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class AdsBridgePluginTest {

    /** What the page would get back through cordova.exec. */
    static class Reply extends CallbackContext {
        /**
         * Every answer is kept, so a test can check both how many came and that none has come yet.
         */
        final List<PluginResult> results = new ArrayList<>();

        Reply() {
            // No web view is passed; the overridden sendPluginResult keeps results here, and
            // success or error calls end up in it.
            super("ads", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        /**
         * PluginResult.getStatus returns the status ordinal, hence the comparison with ordinal().
         * A string message comes back as quoted JSON text, so NoAdsToShow reads as "NoAdsToShow".
         */
        String only(PluginResult.Status status) {
            assertEquals(1, results.size());
            assertEquals(status.ordinal(), results.get(0).getStatus());
            return results.get(0).getMessage();
        }
    }

    private Activity activity;
    private FrameLayout frame;
    private View webView;
    private AdsBridgePlugin plugin;
    private AdsManager ads;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        webView = new View(activity);
        frame.addView(webView);
        activity.setContentView(frame);
        // A logged-in session, with token t and user u1, is in place before the plugin is built.
        UserSession.INSTANCE.onLogin(new JSONArray("[{\"token\":\"t\",\"userData\":{\"profile\":{\"id\":\"u1\"}}}]"));
        ads = KoinJavaComponent.get(AdsManager.class);
        plugin = new AdsBridgePlugin();
    }

    private Reply call(String action) throws Exception {
        Reply reply = new Reply();
        // Each call gets its own Reply, so answers from earlier calls never mix in.
        plugin.handleAction(reply, new JSONArray("[{\"action\":\"" + action + "\",\"args\":{}}]"), activity, webView);
        return reply;
    }

    private static void run(long millis) {
        // Advances the main looper's clock by millis and runs what falls due; run(0) runs only
        // tasks already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void showsLoadedInterstitialAndRewardedAndReportsTheirImpressions() throws Exception {
        List<Bundle> impressions = new ArrayList<>();
        ads.setImpressionsListener(impressions::add);
        ads.loadInterstitial("inter", 2, activity, null, null);
        ads.loadRewarded("", "rewarded", 2, activity, new java.util.HashMap<>(), null, null);
        // Lets the posted load results arrive, so both ads count as loaded before any show.
        run(0);

        assertEquals("{\"ready\":true}", call("IsRewardedVideoReady").only(PluginResult.Status.OK));

        Reply interstitial = call("ShowInterstitial");
        assertTrue(interstitial.results.isEmpty());
        // By 5000 ms of clock the interstitial show has answered OK exactly once.
        run(5000);
        interstitial.only(PluginResult.Status.OK);

        Reply rewarded = call("ShowRewardedVideo");
        run(5000);
        assertEquals("{\"reward\":true}", rewarded.only(PluginResult.Status.OK));

        // There is one impression per shown ad, in show order: the interstitial first, then the
        // rewarded unit with positive revenue.
        assertEquals(2, impressions.size());
        assertEquals("INTER", impressions.get(0).getString("adFormat"));
        assertEquals("rewarded", impressions.get(1).getString("adUnitId"));
        assertTrue(impressions.get(1).getDouble("revenue") > 0);
    }

    @Test
    public void bannerIsAnsweredWhenLoadedAndRemovedOnHide() throws Exception {
        Reply show = call("ShowBanner");
        assertTrue(show.results.isEmpty());
        run(0);
        // The banner answers only once queued work runs, and its view then sits under the frame
        // with id idBanner.
        show.only(PluginResult.Status.OK);
        assertNotNull(frame.findViewById(R.id.idBanner));

        call("HideBanner").only(PluginResult.Status.OK);
        assertNull(frame.findViewById(R.id.idBanner));
    }

    @Test
    public void showWithNothingLoadedAnswersNoAdsToShow() throws Exception {
        // Nothing is loaded here, so readiness is false and both shows fail at once with ERROR.
        assertEquals("{\"ready\":false}", call("IsRewardedVideoReady").only(PluginResult.Status.OK));
        assertEquals("\"NoAdsToShow\"", call("ShowInterstitial").only(PluginResult.Status.ERROR));
        assertEquals("\"NoAdsToShow\"", call("ShowRewardedVideo").only(PluginResult.Status.ERROR));
    }
}
