/*
 * Routes a GameCenter action to the Google sign-in plugin. 'leaderboard' and 'achievements' each
 * log an Analytics event and then open the matching screen on the Activity; any other string is
 * only logged.
 */
package bridge;

import android.app.Activity;

import analytics.Analytics;

import logging.AppLogger;

import social.GoogleSignInLocator;

public class GameCenterCommand {

    public void handleAction(Activity activity, String action) {
        // A null action throws NullPointerException, as switching on a null String does.
        switch (action) {
            case "leaderboard":
                Analytics.logEvent("opened_google_leaderboards", null);
                GoogleSignInLocator.INSTANCE
                        .getPlugin()
                        .showLeaderboards(activity);
                break;
            case "achievements":
                Analytics.logEvent("opened_google_achievements", null);
                GoogleSignInLocator.INSTANCE.getPlugin().showAchievements(activity);
                break;
            default:
                AppLogger.info(activity, "Received unknown GameCenter action -> " + action, false);
                break;
        }
    }
}
