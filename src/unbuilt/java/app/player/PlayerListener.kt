package app.player

import media.MediaChunk

/**
 * A Kotlin interface for listening to player events.
 *
 * This interface defines a set of methods to listen to various media player events,
 * such as when the player is prepared, plays, pauses, stops, releases, starts buffering,
 * progresses, seeks, changes volume or mutes, completes, errors, rendered or ready.
 */
interface PlayerListener {
    /**
     * Callback method invoked when the player is prepared.
     *
     * @param player Player object representing the Player that has been prepared.
     */
    fun onPrepared(player: Player)

    /**
     * Callback method invoked when the player plays.
     *
     * @param player Player object representing the Player that has played.
     */
    fun onPlay(player: Player)

    /**
     * Callback method invoked when the player pauses.
     *
     * @param player Player object representing the Player that has paused.
     */
    fun onPause(player: Player)

    /**
     * Callback method invoked when the player stops.
     *
     * @param player Player object representing the Player that has stopped.
     */
    fun onStop(player: Player)

    /**
     * Callback method invoked when the player releases.
     *
     * @param player Player object representing the Player that has been released.
     */
    fun onRelease(player: Player)

    /**
     * Callback method invoked when the player starts buffering.
     *
     * @param player Player object representing the Player that is buffering.
     * @param chunk The MediaChunk reported with the event.
     */
    fun onBuffering(player: Player, chunk: MediaChunk)

    /**
     * Callback method invoked when the player progresses.
     *
     * @param player Player object representing the Player that has progressed.
     * @param chunk The MediaChunk reported with the event.
     */
    fun onProgress(player: Player, chunk: MediaChunk)

    /**
     * Callback method invoked when the player seeks.
     *
     * @param player Player object representing the Player that has sought.
     * @param position The position reported with the event.
     */
    fun onSeek(player: Player, position: Long)

    /**
     * Callback method invoked when the player changes volume.
     *
     * @param player Player object representing the Player that has changed volume.
     */
    fun onVolumeChanged(player: Player, volume: Float)

    /**
     * Callback method invoked when the player mutes or unmutes.
     *
     * @param player Player object representing the Player that has muted or unmuted.
     */
    fun onMuteChanged(player: Player, muted: Boolean)

    /**
     * Callback method invoked when the player completes.
     *
     * @param player Player object representing the Player that has completed.
     */
    fun onComplete(player: Player)

    /**
     * Callback method invoked when the player experiences an error.
     *
     * @param player Player object representing the Player that has experienced an error.
     */
    fun onError(player: Player)

    /**
     * Callback method invoked when the player is rendered.
     *
     * @param player Player object representing the Player that has been rendered.
     */
    fun onRendered(player: Player)

    /**
     * Callback method invoked when the player is ready.
     *
     * @param player Player object representing the Player that has been ready.
     */
    fun onReady(player: Player)
}
