/*
 * Ready but not connected. Connect starts a connection attempt. Leave and a repeated Initialize
 * keep the machine in InitializedState, so calling either twice does not desync it.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class InitializedState(): VivoxState {
    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if (event is VivoxEvent.Connect) {
            AppLogger.log(this, "(Vivox) Connect event passed to Initialized State")
            ret = ConnectingState()
        }
        else if (event is VivoxEvent.Leave) {
            AppLogger.log(this, "(Vivox) Leave event passed to Initialized State")
            ret = InitializedState()
        }
        else if (event is VivoxEvent.Initialize) {
            AppLogger.log(this, "(Vivox) Initialize event passed to Initialized State")
            ret = InitializedState()
        }
        else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret

    }
}
