/*
 * Opens a share dialog as soon as it is constructed. The text defaults to SHARE_TEXT_FORMAT filled
 * with the current username, and is replaced by args[0].text when present. The scheme comes from
 * args[0].scheme. If reading the scheme or sharing with it throws, ShareLauncher is called again
 * without a scheme.
 */
package bridge;

import android.app.Activity;
import android.content.Context;

import app.user.UserSession;

import social.ShareLauncher;

import com.fenrivel.base.R;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

import logging.AppLogger;

public class ShareCommand {

    private CallbackContext callbackContext;
    private JSONArray actionArgs;
    private Context context;
    private Activity activity;


    public ShareCommand(Context context, Activity activity, CallbackContext callbackContext, JSONArray actionArgs) {
        this.context = context;
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;
        showShareDialog();
    }

    private void showShareDialog() {
        String textFormat = activity.getResources().getString(R.string.SHARE_TEXT_FORMAT);
        String username = UserSession.INSTANCE.getCurrentUser().getUserProfile().getUsername().getCurrentUsername();
        String defaultText = String.format(textFormat, username);
        // shareText holds the text to share. It keeps the formatted default when the args have no
        // text.
        String shareText = defaultText;

        try {
            // A missing text key throws, is logged, and leaves the default in place; a format of
            // 'Join %s' with username player1 then shares 'Join player1'.
            shareText = actionArgs.getJSONObject(0).getString("text");
        } catch (Exception e) {
            AppLogger.logException(context, e, false);
        }

        try {
            ShareLauncher.share(shareText, actionArgs.getJSONObject(0).getString("scheme"), activity);
        } catch (Exception e) {
            AppLogger.logException(context, e, false);
            // This fallback call is outside any try, so an exception from it propagates out of the
            // constructor.
            ShareLauncher.share(shareText, null, activity);
        }
    }

}
