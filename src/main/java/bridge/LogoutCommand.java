/*
 * Runs native logout steps in a fixed order: it resets the consent manager for the Activity, signs
 * out of Google, removes the inactivity notification, and logs out of Facebook. Only then does it
 * tell the NativeBridgeCallback that logout is complete.
 */
package bridge;

import android.app.Activity;

import com.fenrivel.base.cmp.SourcePointManager;
import com.fenrivel.base.social.FacebookConnect;
import com.fenrivel.utils.notifications.InactivityWorker;
import com.fenrivel.utils.notifications.NotificationHelper;

import googlesignin.GoogleSignInPlugin;

import nativebridge.NativeBridgeCallback;

import org.apache.cordova.CallbackContext;

public class LogoutCommand {

    private final String messageName = "LogoutMessage";

    private CallbackContext callbackContext;
    private Activity activity;

    public LogoutCommand(Activity activity, CallbackContext callbackContext) {
        this.activity = activity;
        this.callbackContext = callbackContext;
    }


    public void logout(NativeBridgeCallback nativeBridgeCallback, FacebookConnect facebookConnect){

        SourcePointManager.INSTANCE.reset(activity);

        GoogleSignInPlugin.instance.signOut();

        new NotificationHelper(activity).removeNotification(InactivityWorker.NOTIFICATION_ID);

        facebookConnect.logOut();

        // Reached only if every step above returns normally; an exception from any of them skips
        // this notice.
        nativeBridgeCallback.onLogoutComplete();
    }




}
