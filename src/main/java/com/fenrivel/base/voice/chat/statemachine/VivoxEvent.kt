package com.fenrivel.base.voice.chat.statemachine

/**
 * Requests made to the voice SDK and the successes it reports back.
 */
sealed class VivoxEvent {
    data object Initialize : VivoxEvent()
    data object Connect : VivoxEvent()
    data object ConnectedSuccess : VivoxEvent()
    data object Login : VivoxEvent()
    data object LoggedInSuccess : VivoxEvent()
    data object Join : VivoxEvent()
    data object JoinedSuccess : VivoxEvent()
    data object Leave : VivoxEvent()
}
