/*
 * Drives UIActivity through the WebScreen host and checks three paths. First, the web bundle
 * written to the BundleStorage web root is served over HTTP on the loopback port taken from
 * AppPreferences, and the start URL carries device, language and affiliate query parameters.
 * Second, back-key presses and connectivity callbacks are queued as page events. Third, a deep
 * link fills AttributionStore, while an OAuthMessage call stays parked in the static
 * UIActivity.pendingCallback until an OAuth return intent answers it. Each test builds its own
 * WebScreen, and tearDown closes it and clears pendingCallback so a pending call cannot leak into
 * the next test.
 */
package com.fenrivel.base.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;

import app.ads.banner.AppPreferences;
import attribution.AttributionStore;
import bundle.BundleStorage;
import com.fenrivel.base.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
public class UIActivityTest {
    private WebScreen screen;

    @After
    public void tearDown() {
        if (screen != null) screen.close();
        // pendingCallback is static and outlives the activity, so clearing it keeps the next
        // test's assertSame and assertNull checks from seeing this test's reply.
        UIActivity.pendingCallback = null;
    }

    @Test
    public void servesTheBundleOnLoopbackAndLoadsTheStartUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Written before WebScreen is built, so index.html is already in the web root when the
        // activity starts and loads its start URL.
        File root = new File(new BundleStorage(app).getWebRoot());
        root.mkdirs();
        Files.write(new File(root, "index.html").toPath(), "<html>game</html>".getBytes(StandardCharsets.UTF_8));
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so that port
        // is free for the activity to bind.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The target URL uses the same port, so the loaded URL and the HTTP fetch below both
        // address the bundle served there.
        AppPreferences.INSTANCE.setPort(port);
        AppPreferences.INSTANCE.setTargetUrl("http://127.0.0.1:" + port);

        screen = new WebScreen();

        String loaded = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:" + port + "/index.html?device=android&lang="));
        assertTrue(loaded, loaded.contains("&affiliateId=") && loaded.contains("&devicePlatform=android"));
        // A real HTTP request proves the server is listening and returns the bytes written above,
        // not only that the WebView was pointed at that address.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/index.html").openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals("<html>game</html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void backKeyAndNetworkChangesReachThePage() throws Exception {
        screen = new WebScreen();
        // Drains whatever the page load queued, so the checks below see only messages caused after
        // this point.
        screen.pageMessages();

        // The key goes to the activity itself, and the page must receive a BackButtonPressed event
        // for it.
        screen.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.pageMessages().contains("'BackButtonPressed'"));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every network callback registered with the shadow ConnectivityManager is told the
        // network was lost, so whichever one the activity registered fires.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(ShadowNetwork.newInstance(1));
        String off = screen.pageMessages();
        // A loss must queue Pause and no Resume; the queued text is passed as the message so a
        // failure shows it.
        assertTrue(off, off.contains("'Pause'") && !off.contains("'Resume'"));
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(1));
        assertTrue(screen.pageMessages().contains("'Resume'"));
    }

    @Test
    public void deepLinkFillsTheStoreAndOAuthReturnAnswersThePendingCall() throws Exception {
        screen = new WebScreen();
        // A VIEW intent delivered to the running activity: forwardto, affiliateId and route each
        // land in their own AttributionStore field.
        screen.controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("fenrivel://open?forwardto=shop&affiliateId=aff7&route=lobby&promoCode=P1")));
        // The store is asserted only after a pause and resume follow the new intent, so the test
        // holds whether the intent is read on arrival or on resume.
        screen.controller.pause().resume();
        assertEquals("shop", AttributionStore.Companion.getForwardTo());
        assertEquals("aff7", AttributionStore.Companion.getAffiliateId());
        assertEquals("lobby", AttributionStore.Companion.getRoute());
        // promoCode=P1 has no field of its own and is gathered into a JSON object string.
        assertEquals("{\"promoCode\":\"P1\"}", AttributionStore.Companion.getData());

        // OAuthMessage opens the sign-in page and leaves its call pending until the app is reopened.
        WebScreen.Reply code = screen.call("OAuthMessage", "[{\"url\":\"https://auth.example/login\"}]");
        // assertSame checks identity: the exact Reply passed to execute is the one the OAuth
        // return will answer.
        assertSame(code, UIActivity.pendingCallback);
        // The sign-in URL is opened through an external VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // An intent without OAuth data, here only a cid extra, must leave the pending call
        // untouched.
        screen.controller.newIntent(new Intent().putExtra("cid", "c1"));
        assertSame(code, UIActivity.pendingCallback);
        // The return carries code=abc; the pending reply gets {"code":"abc"}, and the field is
        // cleared so the call is answered only once.
        screen.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fenrivel-oauth://done?code=abc")));
        assertEquals("{\"code\":\"abc\"}", code.message());
        assertNull(UIActivity.pendingCallback);

        // A reply parked directly, without an OAuthMessage call, shows that an error parameter is
        // passed back the same way as {"error":...}.
        WebScreen.Reply error = new WebScreen.Reply();
        UIActivity.pendingCallback = error;
        screen.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fenrivel-oauth://done?error=denied")));
        assertEquals("{\"error\":\"denied\"}", error.message());
    }
}
