package app.player

import android.net.Uri
import android.view.View
import io.bidmachine.rendering.internal.A_2
import io.bidmachine.rendering.internal.D_2
import io.bidmachine.rendering.internal.G_2

/**
 * A Kotlin interface for video player implementations.
 */
interface Player : A_2, D_2, G_2 {
    /**
     * The view from the implementation of the player.
     */
    val view: View

    /**
     * The duration of the media.
     */
    val duration: Long

    /**
     * The current volume of the media.
     */
    val volume: Float

    /**
     * Sets the source of the media to be played by the player.
     *
     * @param uri The URI of the media source.
     */
    fun setSource(uri: Uri)

    /**
     * Prepares the player for playing the media.
     */
    fun prepare()

    /**
     * Plays the media.
     */
    fun play()

    /**
     * Pauses the media.
     */
    fun pause()

    /**
     * Sets a callback to be invoked when some player event occurs.
     *
     * @param listener The PlayerListener to be notified of events.
     */
    fun setListener(listener: PlayerListener?)

    /**
     * Releases the player and associated resources.
     */
    fun release()
}
