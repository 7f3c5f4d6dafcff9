package com.fenrivel.base.voice.chat.statemachine

/**
 * One state of the voice session. Each event gives the next state.
 */
interface VivoxState {
    fun consumeEvent(event: VivoxEvent): VivoxState
}
