package com.fenrivel.base.voice.chat.statemachine

import logging.Logger2

/**
 * Waits for ConnectedSuccess. Leave cancels back to Initialized, and any other event, including a
 * repeated Connect, desyncs.
 */
class ConnectingState: VivoxState {

    override fun consumeEvent(event: VivoxEvent):VivoxState {
        var ret: VivoxState? = null

        if(event is VivoxEvent.ConnectedSuccess){
            Logger2.log(this, "(Vivox) ConnectedSuccess event passed to Connecting State")
            ret = ConnectedState()
        }else if(event is VivoxEvent.Leave){
            Logger2.log(this, "(Vivox) Leave event passed to Connecting State")
            ret = InitializedState()
        } else{
            Logger2.log(this, "(Vivox) Invalid action " + event + " passed to state " + this)
            ret = DesyncState()
        }

        return ret
       }
}
