/*
 * Turns one tracking action from the bridge into attribution and analytics events. The constructor
 * runs execute at once. execute reads actionArgs[0].action and maps it to a type code from 0 to 5.
 * For each code it fetches the AttributionEventName token for the Context, sends it through
 * AnalyticsService, and logs a matching Analytics event. levelUp also parses a nested JSON string
 * in args to get the level number. There is no callback; any failure is only logged.
 */
package bridge;

import android.content.Context;

import com.fenrivel.base.attribution.AttributionEventName;

import org.json.JSONArray;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import analytics.Analytics;

import kotlin.Lazy;

import app.analytics.events.AnalyticsService;
import app.analytics.events.CustomEvent;
import app.analytics.events.LevelEvent;
import app.analytics.events.RegistrationEvent;

import logging.AppLogger;

public class AttributionCommand {

    private Context context;
    private JSONArray actionArgs;
    /**
     * Lazily injected AnalyticsService that receives every level, registration, login, match and
     * rewarded-video event.
     */
    private Lazy<AnalyticsService> attributionService = KoinJavaComponent.inject(AnalyticsService.class);

    public AttributionCommand(Context context, JSONArray actionArgs) {
        this.context = context;
        this.actionArgs = actionArgs;
        // Because execute runs from the constructor, creating the object sends the events; callers
        // make no second call.
        execute();
    }

    public void execute() {
        try {
            // type stays -1 for an unknown action, and the second switch has no case for -1, so an
            // action such as 'logout' sends nothing.
            int type = -1;
            String analyticsKey = "";
            // actionArgs must hold a JSON object at index 0 with a string 'action'; otherwise
            // getJSONObject or getString throws and the catch below logs it.
            switch (actionArgs.getJSONObject(0).getString("action")) {
                case "levelUp":
                    type = 0;
                    break;
                case "register":
                    type = 1;
                    break;
                case "login":
                    type = 2;
                    break;
                case "matchStarted":
                    type = 3;
                    break;
                case "matchWon":
                    type = 4;
                    break;
                case "rewardedVideoWatched":
                    type = 5;
                    break;
            }

            switch (type) {
                case 0:
                    // args is itself a JSON string, such as '{"level":4}', parsed into a second
                    // object; a missing or non-numeric level throws into the catch.
                    JSONObject jsonObject = new JSONObject(actionArgs.getJSONObject(0).getString("args"));
                    int levelInt = jsonObject.getInt("level");

                    // For an unlisted level the name stays empty, and logLevelEvent still receives it
                    // together with the numeric level.
                    String currentLevel = "";
                    // Levels 2, 3, 4, 5, 7 and 10 map to a token and a key. Level 7 yields
                    // LEVEL_7's token and 'level_7', while level 6 leaves analyticsKey empty as
                    // well.
                    switch (levelInt) {
                        case 2:
                            currentLevel = AttributionEventName.LEVEL_2.token(context);
                            analyticsKey = "level_2";
                            break;
                        case 3:
                            currentLevel = AttributionEventName.LEVEL_3.token(context);
                            analyticsKey = "level_3";
                            break;
                        case 4:
                            currentLevel = AttributionEventName.LEVEL_4.token(context);
                            analyticsKey = "level_4";
                            break;
                        case 5:
                            currentLevel = AttributionEventName.LEVEL_5.token(context);
                            analyticsKey = "level_5";
                            break;
                        case 7:
                            currentLevel = AttributionEventName.LEVEL_7.token(context);
                            analyticsKey = "level_7";
                            break;
                        case 10:
                            currentLevel = AttributionEventName.LEVEL_10.token(context);
                            analyticsKey = "level_10";
                            break;
                    }
                    // Only the listed levels are reported to analytics; every level is still tracked.
                    if (!analyticsKey.isEmpty()) {
                        Analytics.logEvent(analyticsKey, null);
                    }
                    // logLevelEvent gets both the token and the raw level number, so unlisted
                    // levels still carry their number.
                    attributionService.getValue().logLevelEvent(context, new LevelEvent(currentLevel, levelInt));
                    break;

                case 1:
                    // For registration the attribution call goes first, then the Analytics key
                    // 'register'.
                    String eventRegister = AttributionEventName.REGISTER.token(context);
                    attributionService.getValue().logRegistration(context, new RegistrationEvent(eventRegister));
                    analyticsKey = "register";
                    Analytics.logEvent(analyticsKey, null);
                    break;

                case 2:
                    String eventLogin = AttributionEventName.LOGIN.token(context);
                    attributionService.getValue().logCustomEvent(context, new CustomEvent(eventLogin));
                    analyticsKey = "login";
                    Analytics.logEvent(analyticsKey, null);
                    break;

                // Match and rewarded-video events are sent as RegistrationEvent through
                // logRegistration. Only login uses logCustomEvent.
                case 3:
                    String eventMatchStarted = AttributionEventName.MATCH_STARTED.token(context);
                    attributionService.getValue().logRegistration(context, new RegistrationEvent(eventMatchStarted));
                    analyticsKey = "matchStarted";
                    Analytics.logEvent(analyticsKey, null);
                    break;

                case 4:
                    String eventMatchWon = AttributionEventName.MATCH_WON.token(context);
                    attributionService.getValue().logRegistration(context, new RegistrationEvent(eventMatchWon));
                    analyticsKey = "matchWon";
                    Analytics.logEvent(analyticsKey, null);
                    break;

                case 5:
                    String eventRvWatched = AttributionEventName.RV_WATCHED.token(context);
                    attributionService.getValue().logRegistration(context, new RegistrationEvent(eventRvWatched));
                    // The Analytics key here is rv_watched, which differs from the incoming action
                    // name rewardedVideoWatched.
                    analyticsKey = "rv_watched";
                    Analytics.logEvent(analyticsKey, null);
                    break;
            }

        } catch (Exception e) {
            // Malformed arguments or failures inside the service calls end here and are logged
            // with the Context. Events already sent before the exception are not undone.
            AppLogger.logException(context, e, false);
        }
    }


}
