/*
 * Parses the Helpshift bridge arguments and forwards the chosen action to the
 * NativeBridgeCallback. The callback opens FAQs or a conversation on the Activity, or requests the
 * unread message count.
 */
package bridge;

import android.app.Activity;

import com.fenrivel.base.support.HelpshiftBridgeAction;

import nativebridge.HelpshiftArgs;
import nativebridge.NativeBridgeCallback;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class HelpshiftCommand {

    private final String messageName = "HelpshiftMessage";

    private CallbackContext callbackContext;
    private Activity activity;
    private JSONArray actionArgs;

    public HelpshiftCommand(Activity activity, CallbackContext callbackContext, JSONArray actionArgs) {
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;
    }

    public void handle(NativeBridgeCallback nativeBridgeCallback) {
        HelpshiftArgs helpshiftArgs = new HelpshiftArgs(actionArgs);
        HelpshiftBridgeAction action = helpshiftArgs.parsed.action;

        // A null parsed action leaves handle without making any call.
        if (action != null) {
            // An action outside these three cases passes through the switch with no effect.
            switch (action) {
                case ShowFAQs:
                    nativeBridgeCallback.showFaqs(activity);
                    break;
                case ShowConversation:
                    nativeBridgeCallback.showConversation(activity);
                    break;
                case GetUnreadMessagesCount:
                    nativeBridgeCallback.getUnreadMessagesCount();
                    break;
            }
        }
    }

}
