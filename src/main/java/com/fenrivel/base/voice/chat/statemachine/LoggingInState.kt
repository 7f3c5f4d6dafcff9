/*
 * Waits for the login result. LoggedInSuccess reaches LoggedInState. Leave abandons the login and
 * returns to ConnectedState with the connection kept. Any other event, such as Join arriving
 * before login completes, moves the machine to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class LoggingInState(): VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.LoggedInSuccess){
            AppLogger.log(this, "(Vivox) LoggedInSuccess event passed to LoggingIn State")
            ret = LoggedInState()
        }else if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to LoggingIn State")
            ret = ConnectedState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
