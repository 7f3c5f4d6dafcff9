/*
 * Keeps one GamesManager behind PROVIDER, so every caller of PROVIDER.get() shares the same stored
 * activity and connected flag. initialize must run before connect, which otherwise returns at
 * once; connect first asks whether the player is authenticated and only starts a sign-in when not,
 * both answers arriving later through task listeners. The leaderboard and achievement screens use
 * the activity passed to them, not the stored one.
 */
package googlesignin

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.games.PlayGames

/**
 * Play Games for the web screen: signs the player in on connect and opens the leaderboards
 * (request code 2003) and achievements (2004) screens.
 */
class GamesManager private constructor() {

    /**
     * Creates its manager once when the Provider is built; the private constructor leaves this the
     * only way to get one.
     */
    class Provider {
        private val manager = GamesManager()
        fun get(): GamesManager = manager
    }

    /**
     * Set only by initialize; the context passed there is not kept.
     */
    private var activity: Activity? = null
    private var connected = false

    fun initialize(context: Context, activity: Activity) {
        this.activity = activity
    }

    fun connect() {
        val a = activity ?: return
        val client = PlayGames.getGamesSignInClient(a)
        client.isAuthenticated.addOnSuccessListener { authenticated ->
            if (authenticated) {
                connected = true
            } else {
                // connected takes the value the sign-in task succeeds with; a failed task adds no
                // listener here, so the flag stays false.
                client.signIn().addOnSuccessListener { connected = it }
            }
        }
    }

    /**
     * Only clears the local flag; no Play Games call is made.
     */
    fun disconnect() {
        connected = false
    }

    fun showLeaderboards(activity: Activity) {
        PlayGames.getLeaderboardsClient(activity).allLeaderboardsIntent
            .addOnSuccessListener { activity.startActivityForResult(it, 2003) }
            .addOnFailureListener { Log.w(TAG, "Leaderboards unavailable: ${it.message}") }
    }

    fun showAchievements(activity: Activity) {
        PlayGames.getAchievementsClient(activity).achievementsIntent
            .addOnSuccessListener { activity.startActivityForResult(it, 2004) }
            .addOnFailureListener { Log.w(TAG, "Achievements unavailable: ${it.message}") }
    }

    companion object {
        private const val TAG = "GamesManager"

        @JvmField
        val PROVIDER = Provider()
    }
}
