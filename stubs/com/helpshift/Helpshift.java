// Stand-in for the Helpshift support SDK and service (not served): FAQ and conversation screens are plain screens, the unread count is kept locally.
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class Helpshift {
    public static final String EVENT_SESSION_STARTED = "helpshiftSessionStarted";
    public static final String EVENT_CONVERSATION_OPENED = "conversationStart";
    public static final String EVENT_UNREAD_COUNT = "receivedUnreadMessageCount";

    public interface EventsListener {
        void onEventOccurred(String event, Map<String, Object> data);
    }

    private static Context context;
    private static EventsListener listener;

    private Helpshift() {
    }

    public static void install(Application application, String platformId, String domain, Map<String, Object> config)
            throws UnsupportedOSVersionException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            throw new UnsupportedOSVersionException("Android " + Build.VERSION.SDK_INT + " is not supported");
        }
        // platformId, domain and config are ignored here, while Helpshift uses platformId and
        // domain to reach the app's account on its service.
        context = application.getApplicationContext();
    }

    public static void setEventsListener(EventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        // config is ignored here, while Helpshift applies such options to the screen it opens.
        open(activity, HelpshiftScreen.FAQS);
    }

    /** Opening the conversation reads every message, so the unread count drops to 0. */
    public static void showConversation(Activity activity, Map<String, Object> config) {
        open(activity, HelpshiftScreen.CONVERSATION);
        prefs(activity).edit().putInt("unread", 0).apply();
        emit(EVENT_CONVERSATION_OPENED, new HashMap<>());
    }

    public static void requestUnreadMessageCount() {
        if (context == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count", prefs(context).getInt("unread", 0));
        emit(EVENT_UNREAD_COUNT, data);
    }

    /** An agent's reply that the user has not read yet. */
    public static void receiveReply(Context ctx) {
        SharedPreferences p = prefs(ctx);
        p.edit().putInt("unread", p.getInt("unread", 0) + 1).apply();
    }

    public static void logout() {
        if (context != null) {
            prefs(context).edit().clear().apply();
        }
    }

    private static void open(Activity activity, String screen) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        Intent intent = new Intent(activity, HelpshiftScreen.class).putExtra(HelpshiftScreen.EXTRA_SCREEN, screen);
        activity.startActivity(intent);
        emit(EVENT_SESSION_STARTED, new HashMap<>());
    }

    private static void emit(String event, Map<String, Object> data) {
        if (listener != null) {
            listener.onEventOccurred(event, data);
        }
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("helpshift_standin", Context.MODE_PRIVATE);
    }
}
