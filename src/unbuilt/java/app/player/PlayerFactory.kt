/*
 * Builds a Player from a type string, picking between two implementations and passing TAG and a
 * message to y_2.g.
 */
package app.player

import android.content.Context
import exoplayer.ExoPlayerImpl
import io.bidmachine.rendering.internal.y_2
import mediaplayer.MediaPlayerImpl

object PlayerFactory{
    private const val TAG = "PlayerFactory"

    @JvmStatic
    fun create(context: Context, playerType: String?): Player {
        // Only the exact string "exo" picks ExoPlayerImpl. Null or any other value, such as "Exo",
        // falls through to MediaPlayerImpl.
        val player: Player = if (playerType == "exo") {
            y_2.g(TAG, "Create player (ExoPlayerImpl)")
            ExoPlayerImpl(context)
        } else {
            y_2.g(TAG, "Create player (MediaPlayerImpl)")
            MediaPlayerImpl(context)
        }
        return player
    }
}
