/*
 * Starting state. Only Initialize is accepted, and it moves the machine to InitializedState. Every
 * other event, Leave included, is logged and sends the machine to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class IdleState : VivoxState {

    override fun consumeEvent(event: VivoxEvent): VivoxState {
        var ret: VivoxState? = null

        if (event is VivoxEvent.Initialize) {
            AppLogger.log(this, "(Vivox) Initialize event passed to Idle State");
            ret = InitializedState()
        } else
        {
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
