/*
 * Applies a screen orientation request from the web side to the Activity. OrientationArgs parses
 * actionArgs, with access to callbackContext, into an OrientationBridgeAction. Each action sets
 * the requested orientation; DEFAULT reads the ORIENTATION_SETTING string resource to choose one.
 */
package bridge;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import orientation.OrientationArgs;

import com.fenrivel.utils.device.orientation.OrientationBridgeAction;

import com.fenrivel.base.R;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class OrientationCommand {

    private final String messageName = "OrientationMessage";

    private CallbackContext callbackContext;
    private Activity activity;
    private JSONArray actionArgs;

    public OrientationCommand(Activity activity, CallbackContext callbackContext, JSONArray actionArgs) {
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.actionArgs = actionArgs;
    }

    public void setOrientation() {
        OrientationArgs orientationArgs = new OrientationArgs(actionArgs, callbackContext);
        OrientationBridgeAction action = orientationArgs.parsed.action;
        // A null action leaves the current orientation unchanged.
        if (action != null) {
            switch (action) {
                case LANDSCAPE:
                    // The SENSOR variants fix the axis but let the sensor choose the direction, so
                    // either landscape rotation is allowed.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                case PORTRAIT:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                case ALL:
                    // UNSPECIFIED hands the choice back to the system.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;
                case DEFAULT:
                    String defaultOrientation = activity.getString(R.string.ORIENTATION_SETTING);
                    // Matching is exact and case-sensitive: only 'landscape' and 'portrait' fix an
                    // axis, and any other value, such as 'Landscape', falls back to UNSPECIFIED.
                    switch (defaultOrientation) {
                        case "landscape":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        case "portrait":
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        default:
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            break;
                    }
                    break;
            }
        }
    }


}
