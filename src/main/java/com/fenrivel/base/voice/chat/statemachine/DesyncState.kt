/*
 * Recovery state entered after an unexpected event. Only JoinedSuccess, ConnectedSuccess and
 * LoggedInSuccess lead out, each to the state it confirms. A Leave, Join or Initialize keeps the
 * machine desynced in a fresh DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class DesyncState(): VivoxState {

    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.JoinedSuccess){
            ret = JoinedState()
        }
        else if(event is VivoxEvent.ConnectedSuccess){
            ret = ConnectedState()
        }
        else if(event is VivoxEvent.LoggedInSuccess){
            ret = LoggedInState()
        }
        else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
    }
}
