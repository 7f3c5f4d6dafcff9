/*
 * Waits for the connection result. ConnectedSuccess advances to ConnectedState, and Leave abandons
 * the attempt and returns to InitializedState. Any other event, such as an early Login, is logged
 * and moves the machine to DesyncState.
 */
package com.fenrivel.base.voice.chat.statemachine

import logging.AppLogger

class ConnectingState: VivoxState {

    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.ConnectedSuccess){
            AppLogger.log(this, "(Vivox) ConnectedSuccess event passed to Connecting State")
            ret = ConnectedState()
        }else if(event is VivoxEvent.Leave){
            AppLogger.log(this, "(Vivox) Leave event passed to Connecting State")
            ret = InitializedState()
        } else{
            AppLogger.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
       }
}
