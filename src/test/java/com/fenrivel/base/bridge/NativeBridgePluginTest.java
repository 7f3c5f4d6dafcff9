/*
 * Exercises the NativeBridge plugin action by action, with a fresh WebScreen per test that is
 * closed after each one. Each test sends an action with JSON arguments as the page would. It then
 * checks one or more of: the Reply, the activity's state, the next activity started on the shadow
 * application, or the window events queued for the page. Actions that open another screen, such as
 * the Google and Facebook logins, are answered by feeding a result back to the activity with
 * receiveResult. After that, the Reply held from the original call carries the answer.
 */
package com.fenrivel.base.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;

import app.user.UserSession;
import com.fenrivel.base.AppTestRunner;
import com.fenrivel.base.R;
import com.fenrivel.base.activities.WebScreen;
import com.google.android.gms.games.GamesScreen;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginScreen;
import com.helpshift.Helpshift;
import com.helpshift.HelpshiftScreen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import googleauth.GoogleSignInScreen;

@RunWith(AppTestRunner.class)
public class NativeBridgePluginTest {
    private WebScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new WebScreen();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    /**
     * Pops the oldest started intent not yet read, so intents must be read in the order the calls
     * started them.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void unknownActionIsAnsweredWithAnError() throws Exception {
        WebScreen.Reply reply = screen.call("NoSuchMessage", "[{}]");
        // An unknown action is answered with an error status, not left unanswered.
        assertFalse(reply.ok());
        assertTrue(reply.message().contains("Unknown action: NoSuchMessage"));
    }

    @Test
    public void appInfoRepliesWithVersionAndIds() throws Exception {
        JSONObject info = new JSONObject(screen.call("AppInfoMessage", "[{}]").message());
        assertEquals("4.64.0.126", info.getString("appVersion"));
        assertEquals("production", info.getString("environment"));
        // uid is checked by length only, 32 characters, because its value is not fixed in this
        // test.
        assertEquals(32, info.getString("uid").length());
        assertTrue(info.has("affiliateId") && info.has("osVersion"));
    }

    @Test
    public void levelUpLogsItsLevelEvent() throws Exception {
        // args is itself a JSON string nested in the JSON array, hence the double escaping; level
        // 3 must show up as a level_3 entry under the FirebaseAnalytics log tag.
        screen.call("AttributionMessage", "[{\"action\":\"levelUp\",\"args\":\"{\\\"level\\\":3}\"}]");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("level_3")));
    }

    @Test
    public void orientationAndSplashHide() throws Exception {
        screen.call("OrientationMessage", "[{\"action\":\"LANDSCAPE\"}]");
        // LANDSCAPE maps to sensor landscape, and DEFAULT returns to sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.activity.getRequestedOrientation());
        screen.call("OrientationMessage", "[{\"action\":\"DEFAULT\"}]");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.activity.getRequestedOrientation());

        // The splash animation view is present until the page hides it.
        assertTrue(screen.activity.findViewById(R.id.lottieAnimationView) != null);
        screen.call("SplashMessage", "[{\"action\":\"hide\"}]");
        // Another 10 ms of looper time lets the splash removal finish before the views are looked
        // up.
        WebScreen.idle();
        assertNull(screen.activity.findViewById(R.id.lottieAnimationView));
        assertNull(screen.activity.findViewById(R.id.lottieBackground));
    }

    @Test
    public void shareOpensTheChooserWithTheText() throws Exception {
        // A session whose username is Ann, so the share text can be compared with
        // SHARE_TEXT_FORMAT filled in with that name.
        UserSession.INSTANCE.updateUserData(new JSONObject("{\"profile\":{\"id\":\"u1\",\"username\":{\"currentUsername\":\"Ann\",\"usernamesUsed\":[]},\"isVip\":false,\"level\":1}}"));
        screen.call("ShareMessage", "[{}]");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.activity.getString(R.string.SHARE_TEXT_FORMAT, "Ann"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpshiftScreensAndUnreadCount() throws Exception {
        // Drains earlier page messages, so the session-begun event below is known to come from
        // ShowFAQs.
        screen.pageMessages();
        screen.call("HelpshiftMessage", "[{\"action\":\"ShowFAQs\"}]");
        assertEquals(HelpshiftScreen.FAQS, nextStarted().getStringExtra(HelpshiftScreen.EXTRA_SCREEN));
        assertTrue(screen.pageMessages().contains("'HelpshiftSupportSessionHasBegun'"));

        // Two replies arrive, so the unread count read next is 2.
        Helpshift.receiveReply(screen.activity);
        Helpshift.receiveReply(screen.activity);
        screen.call("HelpshiftMessage", "[{\"action\":\"GetUnreadMessagesCount\"}]");
        assertTrue(screen.pageMessages().contains("'HelpshiftSupportUnreadMessages', {detail: {\"count\":2}}"));

        // Opening the conversation marks the replies read, so the following count is 0.
        screen.call("HelpshiftMessage", "[{\"action\":\"ShowConversation\"}]");
        assertEquals(HelpshiftScreen.CONVERSATION, nextStarted().getStringExtra(HelpshiftScreen.EXTRA_SCREEN));
        screen.call("HelpshiftMessage", "[{\"action\":\"GetUnreadMessagesCount\"}]");
        assertTrue(screen.pageMessages().contains("{\"count\":0}"));
    }

    @Test
    public void gameCenterOpensLeaderboardsAndAchievements() throws Exception {
        // Each action opens the games screen with its own EXTRA_SCREEN value.
        screen.call("GameCenterMessage", "[{\"action\":\"leaderboard\"}]");
        assertEquals(GamesScreen.LEADERBOARDS, nextStarted().getStringExtra(GamesScreen.EXTRA_SCREEN));
        screen.call("GameCenterMessage", "[{\"action\":\"achievements\"}]");
        assertEquals(GamesScreen.ACHIEVEMENTS, nextStarted().getStringExtra(GamesScreen.EXTRA_SCREEN));
    }

    @Test
    public void googleSignInThenLogout() throws Exception {
        // Before any sign-in, getId answers with this text as a JSON string, hence the quotes
        // inside the literal.
        assertEquals("\"Google User ID is empty\"", screen.call("GoogleSignInMessage", "[{\"action\":\"getId\"}]").message());

        // The login Reply is kept, because its answer comes only after the sign-in screen returns
        // a result.
        WebScreen.Reply login = screen.call("GoogleSignInMessage", "[{\"action\":\"login\"}]");
        Intent signIn = nextStarted();
        assertEquals(GoogleSignInScreen.class.getName(), signIn.getComponent().getClassName());
        // RESULT_OK with an id and a token becomes googleId and accessToken on the pending reply,
        // and getId then includes g42.
        shadowOf(screen.activity).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInScreen.EXTRA_ID, "g42").putExtra(GoogleSignInScreen.EXTRA_ID_TOKEN, "tok"));
        JSONObject account = new JSONObject(login.message());
        assertEquals("g42", account.getString("googleId"));
        assertEquals("tok", account.getString("accessToken"));
        assertTrue(screen.call("GoogleSignInMessage", "[{\"action\":\"getId\"}]").message().contains("g42"));

        WebScreen.Reply cancelled = screen.call("GoogleSignInMessage", "[{\"action\":\"login\"}]");
        // A cancelled result with no data answers the second login with the cancellation message.
        shadowOf(screen.activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals("\"User cancelled login\"", cancelled.message());

        // FacebookMessage login follows the same pattern through LoginScreen, and its token comes
        // back as accessToken.
        WebScreen.Reply facebook = screen.call("FacebookMessage", "[{\"action\":\"login\"}]");
        Intent fbLogin = nextStarted();
        assertEquals(LoginScreen.class.getName(), fbLogin.getComponent().getClassName());
        shadowOf(screen.activity).receiveResult(fbLogin, Activity.RESULT_OK,
                new Intent().putExtra(LoginScreen.EXTRA_TOKEN, "fbtok").putExtra(LoginScreen.EXTRA_USER_ID, "f1"));
        assertEquals("fbtok", new JSONObject(facebook.message()).getString("accessToken"));

        // Logout clears both sign-ins: getId no longer answers OK, and LoginManager holds no
        // access token.
        screen.call("LogoutMessage", "[{}]");
        assertFalse(screen.call("GoogleSignInMessage", "[{\"action\":\"getId\"}]").ok());
        assertNull(LoginManager.getInstance().getAccessToken());
    }

    @Test
    public void touchCallIsAnsweredByTheNextTouch() throws Exception {
        // TouchMessage show stays pending, with no result until the web view is touched.
        WebScreen.Reply touch = screen.call("TouchMessage", "[{\"action\":\"show\"}]");
        assertNull(touch.result);
        // A single ACTION_DOWN at (5, 5) is enough to answer it with OK.
        screen.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(touch.ok());
    }
}
