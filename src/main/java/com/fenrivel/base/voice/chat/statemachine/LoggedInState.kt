/*
 * Logged in but not in a channel. Join starts joining. Leave steps back one level to
 * ConnectedState, keeping the connection. Any other event, such as a second Login, desyncs the
 * machine.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class LoggedInState(): VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.Join){
            AppLogger.log(this, "(Vivox) Join event passed to LoggedIn State")
            ret = JoiningState()
        }else if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to LoggedIn State")
            ret = ConnectedState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
