/*
 * Runs AdsCommand.initialize with a session message and checks what it leaves behind: user fields
 * in AppPreferences, the AppsFlyer user id, a Braze changeUser log, the push token, calls made on
 * the web view and the callback, and a consent dialog that Accept removes. Both the CordovaWebView
 * and the NativeBridgeCallback are dynamic proxies that record into calls.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.banner.AppPreferences;

import com.appsflyer.AppsFlyerProperties;

import com.fenrivel.base.AppTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import messaging.PushTokenStore;
import nativebridge.NativeBridgeCallback;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class AdsCommandTest {
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call is written as its method name plus its first argument, if there is one.
        // Methods that return int get 0, because a null cannot be unboxed to int.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args != null && args.length > 0 ? " " + args[0] : ""));
            return method.getReturnType() == int.class ? 0 : null;
        });
    }

    /**
     * Depth-first search for the first TextView whose text contains text; returns null when none
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void sessionInitLogsInRegistersThePushTokenAndStartsConsent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stored before initialize, so the test can see it reach PushTokenStore.
        AppPreferences.INSTANCE.setFirebaseToken("push-1");
        // The asserts below expect the profile id, current username, token, lang and analytics
        // userId to be taken from this message.
        JSONArray args = new JSONArray("[{\"token\":\"tok-1\",\"userData\":{"
                + "\"profile\":{\"id\":\"u-1\",\"username\":{\"currentUsername\":\"Ann\",\"usernamesUsed\":[]}},"
                + "\"analytics\":{\"userId\":\"track-1\",\"sessionId\":\"s-1\"},\"settings\":{\"lang\":\"de\"}}}]");

        new AdsCommand(activity, null, args, recorder(CordovaWebView.class))
                .initialize(recorder(NativeBridgeCallback.class));
        // Runs the main-thread work that initialize posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("u-1", AppPreferences.INSTANCE.getUserId());
        assertEquals("Ann", AppPreferences.INSTANCE.getUserName());
        assertEquals("tok-1", AppPreferences.INSTANCE.getAuthToken());
        assertEquals("de", AppPreferences.INSTANCE.getUserLang());
        assertEquals("track-1", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
        assertTrue(ShadowLog.getLogsForTag("Braze").toString().contains("changeUser track-1"));
        assertEquals("push-1", PushTokenStore.INSTANCE.getToken());
        String sent = calls.toString();
        // The text of all recorded calls must mention NotificationOpen and testId somewhere, while
        // onReady must appear as a call with no argument.
        assertTrue(sent, sent.contains("NotificationOpen") && sent.contains("testId"));
        assertTrue(sent, calls.contains("onReady"));
        assertFalse(AppPreferences.INSTANCE.isFirstTimeLaunch());
        View decor = activity.getWindow().getDecorView();
        // The consent view is searched for by its text across the whole window.
        assertNotNull(find(decor, "Consent message"));

        find(decor, "Accept").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Accept and a looper run, the consent text is gone from the window.
        assertNull(find(decor, "Consent message"));
    }
}
