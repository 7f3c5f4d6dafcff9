// Stand-in for Play Games Services v2 (not served): a local player signs in; leaderboards and achievements are plain screens.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayGames {
    private static boolean authenticated;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(activity);
    }

    public static final class GamesSignInClient {
        public Task<Boolean> isAuthenticated() {
            return Tasks.forResult(authenticated);
        }

        public Task<Boolean> signIn() {
            // Sign-in always succeeds at once, with no screen, and holds for the process; Play
            // Games may show a prompt and can fail.
            authenticated = true;
            return Tasks.forResult(true);
        }
    }

    public static final class LeaderboardsClient {
        private final Activity activity;

        LeaderboardsClient(Activity activity) {
            this.activity = activity;
        }

        public Task<Intent> getAllLeaderboardsIntent() {
            return screen(activity, GamesScreen.LEADERBOARDS);
        }
    }

    public static final class AchievementsClient {
        private final Activity activity;

        AchievementsClient(Activity activity) {
            this.activity = activity;
        }

        public Task<Intent> getAchievementsIntent() {
            return screen(activity, GamesScreen.ACHIEVEMENTS);
        }
    }

    private static Task<Intent> screen(Activity activity, String name) {
        if (!authenticated) {
            return Tasks.forException(new IllegalStateException("Not signed in to Play Games"));
        }
        return Tasks.forResult(new Intent(activity, GamesScreen.class).putExtra(GamesScreen.EXTRA_SCREEN, name));
    }
}
