/*
 * Inside a channel. Leave steps back to LoggedInState and keeps the login, so a later Join can
 * re-enter. Any other event, including a second Join, goes to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class JoinedState():VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to Joined State")
            ret = LoggedInState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
