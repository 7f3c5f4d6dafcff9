/*
 * Waits for the join result. JoinedSuccess enters JoinedState, and Leave cancels the join and
 * returns to LoggedInState. Any other event, such as a repeated Join, is logged and moves the
 * machine to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class JoiningState(): VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.JoinedSuccess){
            AppLogger.log(this, "(Vivox) Joined event passed to Joining State")
            ret = JoinedState()
        }else if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to Joining State")
            ret = LoggedInState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
