package com.fenrivel.base.voice.chat.statemachine

import logging.Logger2

/**
 * LoggedInSuccess completes the login. Leave aborts to Connected, and a repeated Login or any
 * other event desyncs.
 */
class LoggingInState(): VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.LoggedInSuccess){
            Logger2.log(this, "(Vivox) LoggedInSuccess event passed to LoggingIn State")
            ret = LoggedInState()
        }else if(event is VivoxEvent.Leave){
            Logger2.log(this, "(Vivox) Leave event passed to LoggingIn State")
            ret = ConnectedState()
        } else{
            Logger2.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
