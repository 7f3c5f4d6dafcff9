package nativebridge;

import android.app.Activity;

/** Native side of the session and support calls the page makes through the bridge. */
public interface NativeBridgeCallback {
    void onReady();

    void showFaqs(Activity activity);

    void showConversation(Activity activity);

    void getUnreadMessagesCount();

    void onLogoutComplete();
}
