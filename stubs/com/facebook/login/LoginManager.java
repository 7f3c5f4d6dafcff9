// Stand-in for Facebook Login (a sign-in service, not served): the login screen signs in one local account.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import java.util.Collection;

public final class LoginManager {
    public static final int REQUEST_CODE = 64206;

    public interface Callback {
        void onSuccess(String accessToken, String userId);

        void onCancel();
    }

    private static final LoginManager INSTANCE = new LoginManager();
    private Callback callback;
    private String accessToken;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * The permissions are ignored here, while the Facebook SDK asks the user to grant them during
     * login.
     */
    public void logIn(Activity activity, Collection<String> permissions, Callback callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(activity, LoginScreen.class), REQUEST_CODE);
    }

    /** Returns true when the result belonged to a login. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        Callback cb = callback;
        callback = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            accessToken = data.getStringExtra(LoginScreen.EXTRA_TOKEN);
            if (cb != null) {
                cb.onSuccess(accessToken, data.getStringExtra(LoginScreen.EXTRA_USER_ID));
            }
        } else if (cb != null) {
            cb.onCancel();
        }
        return true;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void logOut() {
        accessToken = null;
    }
}
