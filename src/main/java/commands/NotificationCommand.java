package commands;

import android.app.Activity;

import com.fenrivel.base.voice.chat.interfaces.IVoiceChatManager;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes the page's voice chat actions, {"action": "join" / "leave" / "mute" / "toggleMic" /
 * "toggleSound" / "kick", "args": object or JSON string}, to the voice chat manager. The callback
 * answers that the action was taken; its results reach the page as vivox* window events.
 */
public class NotificationCommand {

    private CallbackContext callbackContext;
    private Activity activity;
    private JSONArray actionArgs;

    public NotificationCommand(Activity activity, CallbackContext callbackContext, JSONArray actionArgs) {
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;
    }

    public void execute(IVoiceChatManager voiceChatManager) {
        // UIActivity creates the manager once the start URL has loaded.
        if (voiceChatManager == null) {
            callbackContext.error("Voice chat is not ready");
            return;
        }
        try {
            JSONObject message = actionArgs.getJSONObject(0);
            String args = message.has("args") ? message.getString("args") : "{}";
            switch (message.getString("action")) {
                case "join":
                    voiceChatManager.join(args);
                    break;
                case "leave":
                    voiceChatManager.leave();
                    break;
                case "mute":
                    voiceChatManager.mute(args);
                    break;
                case "toggleMic":
                    voiceChatManager.toggleMic(args);
                    break;
                case "toggleSound":
                    voiceChatManager.toggleSound(args);
                    break;
                case "kick":
                    voiceChatManager.kick(args);
                    break;
                default:
                    callbackContext.error("Unknown action received");
                    return;
            }
            callbackContext.success();
        } catch (JSONException e) {
            callbackContext.error(e.getMessage());
        }
    }
}
