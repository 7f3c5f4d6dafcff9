/*
 * Handles events after a successful connect. Login moves on to logging in, and Leave drops back to
 * Initialized. Any other event, including a repeated ConnectedSuccess, is logged and sends the
 * machine to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class ConnectedState(): VivoxState {

    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.Login){
            AppLogger.log(this, "(Vivox) Login event passed to Connected State")
            ret = LoggingInState()
        }else if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to Connected State")
            ret = InitializedState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
