/*
 * Drives VivoxClient through its public actions under Robolectric and checks, as plain strings,
 * which delegate callbacks each action produces and which state the client ends in. Every delegate
 * callback appends one line to the shared heard list. act clears that list, runs one action,
 * advances the main looper and returns a snapshot of what was reported. join builds the JSON
 * arguments a join needs. The last test bypasses the client and feeds single events to state
 * objects through consumeEvent.
 */
package com.fenrivel.base.voice.chat

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.fenrivel.base.voice.chat.interfaces.IVivoxClientDelegate
import com.fenrivel.base.voice.chat.statemachine.*
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VivoxClientTest {

    /**
     * Each callback adds its name and then its arguments. A null target prints as null, and an
     * empty reason leaves a trailing space, so an unmute without isModerator is expected as "muted
     * bob false " with the space at the end.
     */
    private val heard = mutableListOf<String>()
    /**
     * JUnit builds a new test instance for each test method, so every test gets a new client and
     * an empty heard list.
     */
    private val client = VivoxClient(Robolectric.buildActivity(Activity::class.java).get(),
        org.robolectric.RuntimeEnvironment.getApplication(), object : IVivoxClientDelegate {
            override fun error(error: VivoxError, targetUserId: String?) { heard += "error ${error.name} $targetUserId" }
            override fun onMicToggled(enabled: Boolean) { heard += "mic $enabled" }
            override fun onParticipantAdded(userId: String, micEnabled: Boolean) { heard += "added $userId $micEnabled" }
            override fun onParticipantJoined() { heard += "joined" }
            override fun onParticipantLeft() { heard += "left" }
            override fun onParticipantMuted(userId: String, muted: Boolean, reason: String) { heard += "muted $userId $muted $reason" }
            override fun onParticipantRemoved(userId: String, reason: String) { heard += "removed $userId $reason" }
            override fun onParticipantSpeaking(userId: String) { heard += "speaking $userId" }
            override fun onSoundToggled(enabled: Boolean) { heard += "sound $enabled" }
        })

    /** Runs the action, lets VivoxModule poll the SDK's answers, and returns what the client reported. */
    private fun act(action: () -> Unit): List<String> {
        heard.clear()
        action()
        // Advances the paused main looper by 300 ms of fake time. Callbacks posted there,
        // including delayed ones due within that time, run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Copied so that the next act's clear cannot empty a list that a test still holds for its
        // assertion.
        return heard.toList()
    }

    /**
     * Defaults to ann; one test passes bob to try a join under a different user than the one
     * already logged in.
     */
    private fun join(user: String = "ann") =
        act { client.join("""{"userId":"$user","channelName":"lobby","loginToken":"lt","joinToken":"jt"}""") }

    @Test
    fun actionsNeedTheirArgumentsAndAJoinedChannel() {
        // Before any join, leave, mute, kick and toggleMic all report incorrectAction. When the
        // arguments carry a targetUserId it is passed through, so mute and kick name bob.
        assertEquals(listOf("error incorrectAction null"), act { client.leave() })
        assertEquals(listOf("error incorrectAction bob"), act { client.mute("""{"targetUserId":"bob","mute":true,"token":"t"}""") })
        assertEquals(listOf("error incorrectAction bob"), act { client.kick("""{"targetUserId":"bob","token":"t"}""") })
        assertEquals(listOf("error incorrectAction null"), act { client.toggleMic("""{"enabled":false}""") })
        // Each action checks its own required fields and has its own error code. Here join lacks
        // both tokens, mute lacks mute, kick lacks targetUserId (so its target is null) and
        // toggleSound lacks enabled.
        assertEquals(listOf("error incorrectJoinArguments null"), act { client.join("""{"userId":"ann","channelName":"lobby"}""") })
        assertEquals(listOf("error incorrectMuteArguments bob"), act { client.mute("""{"targetUserId":"bob","token":"t"}""") })
        assertEquals(listOf("error incorrectKickArguments null"), act { client.kick("""{"token":"t"}""") })
        assertEquals(listOf("error incorrectToggleSoundArguments null"), act { client.toggleSound("{}") })
        // None of the rejected calls changed the state. This includes leave, although the table
        // below shows that a Leave event fed to IdleState gives DesyncState.
        assertTrue(client.state is IdleState)

        // A successful join reports joined first, then the user's own entry with the mic on.
        assertEquals(listOf("joined", "added ann true"), join())
        // A second join while joined is refused and the state stays JoinedState, while the table
        // below shows that a raw Join event in JoinedState gives DesyncState.
        assertEquals(listOf("error incorrectAction null"), join())
        assertTrue(client.state is JoinedState)
    }

    @Test
    fun muteKickAndTogglesInTheChannel() {
        join()
        // These simulated remote events reach the delegate only when the looper runs, so an act
        // with an empty action is enough to collect them.
        VivoxNativeCaller.remoteUserJoins("lobby", "bob")
        VivoxNativeCaller.remoteUserSpeaks("bob")
        assertEquals(listOf("added bob true", "speaking bob"), act {})
        // With isModerator true the reported reason is moderator; without that field it is empty.
        assertEquals(listOf("muted bob true moderator"),
            act { client.mute("""{"targetUserId":"bob","mute":true,"token":"t","isModerator":true}""") })
        assertEquals(listOf("muted bob false "), act { client.mute("""{"targetUserId":"bob","mute":false,"token":"t"}""") })
        // carl never joined the channel, so muting or kicking him fails and names him as the
        // target.
        assertEquals(listOf("error muteFailed carl"), act { client.mute("""{"targetUserId":"carl","mute":true,"token":"t"}""") })
        assertEquals(listOf("mic false"), act { client.toggleMic("""{"enabled":false}""") })
        assertEquals(listOf("sound false"), act { client.toggleSound("""{"enabled":false}""") })
        assertEquals(listOf("error kickFailed carl"), act { client.kick("""{"targetUserId":"carl","token":"t"}""") })
        assertEquals(listOf("removed bob kicked"), act { client.kick("""{"targetUserId":"bob","token":"t"}""") })
        // bob was already removed by the kick before, so a second kick of him fails.
        assertEquals(listOf("error kickFailed bob"), act { client.kick("""{"targetUserId":"bob","token":"t"}""") })

        // Kicking oneself ends the channel session; back in it, the own entry keeps the mic state.
        assertEquals(listOf("removed ann kicked", "left"), act { client.kick("""{"targetUserId":"ann","token":"t"}""") })
        // Matches the table below, where a Leave from JoinedState gives LoggedInState.
        assertTrue(client.state is LoggedInState)
        // Earlier in this test the mic was switched off, so ann comes back with micEnabled false.
        assertEquals(listOf("joined", "added ann false"), join())
    }

    @Test
    fun pauseLeavesTheChannelAndAFailedJoinStepsBack() {
        join()
        // Pausing while joined leaves the channel but stays logged in. A second pause reports
        // nothing because there is no channel left to leave.
        assertEquals(listOf("left"), act { client.handlePause() })
        assertTrue(client.state is LoggedInState)
        assertEquals(emptyList<String>(), act { client.handlePause() })

        // Still logged in as ann: the service refuses bob's join and the machine steps back.
        assertEquals(listOf("error joinFailed null"), join("bob"))
        assertTrue(client.state is LoggedInState)
        // Joining as ann right after the refused join succeeds, so the failure left nothing
        // behind.
        assertEquals(listOf("joined", "added ann true"), join())
    }

    @Test
    fun aLateAnswerDesyncsAndTheNextSuccessResyncs() {
        join()
        // The leave's own callbacks are not checked; what matters is the answer that arrives after
        // it.
        act { client.leave() }
        // A join answer arriving after the leave is out of order.
        act { VivoxModule.onCallback("didJoin", 0, "") }
        // After an answer that arrives out of order, the machine sits in DesyncState and refuses
        // even leave, matching the table, where Leave keeps DesyncState.
        assertTrue(client.state is DesyncState)
        assertEquals(listOf("error incorrectAction null"), act { client.leave() })
        // Joining again starts the session over; its connect success brings the machine back.
        assertEquals(listOf("joined", "added ann true"), join())
        assertTrue(client.state is JoinedState)
    }

    @Test
    fun stateMachineTransitions() {
        // The states are compared by class only, so the check does not depend on anything a state
        // object holds.
        val leave = VivoxEvent.Leave
        // Leave steps back one level: from Joined or Joining to LoggedIn, from LoggedIn or
        // LoggingIn to Connected, and from Connected or Connecting to Initialized. Leave keeps
        // Initialized and Desync as they are, but gives Desync from Idle. An event that does not
        // fit the state, such as Connect while connecting, gives DesyncState. From DesyncState,
        // each success event restores the state it names.
        val cases = listOf(
            Triple(IdleState(), VivoxEvent.Initialize, InitializedState::class),
            Triple(IdleState(), leave, DesyncState::class),
            Triple(InitializedState(), VivoxEvent.Initialize, InitializedState::class),
            Triple(InitializedState(), leave, InitializedState::class),
            Triple(ConnectingState(), leave, InitializedState::class),
            Triple(ConnectingState(), VivoxEvent.Connect, DesyncState::class),
            Triple(ConnectedState(), leave, InitializedState::class),
            Triple(LoggingInState(), leave, ConnectedState::class),
            Triple(LoggedInState(), leave, ConnectedState::class),
            Triple(JoiningState(), leave, LoggedInState::class),
            Triple(JoinedState(), leave, LoggedInState::class),
            Triple(JoinedState(), VivoxEvent.Join, DesyncState::class),
            Triple(DesyncState(), leave, DesyncState::class),
            Triple(DesyncState(), VivoxEvent.ConnectedSuccess, ConnectedState::class),
            Triple(DesyncState(), VivoxEvent.LoggedInSuccess, LoggedInState::class),
            Triple(DesyncState(), VivoxEvent.JoinedSuccess, JoinedState::class))
        for ((from, event, to) in cases) {
            // The message names the state and event pair, so a failing case shows which transition
            // broke.
            assertEquals("$from + $event", to, from.consumeEvent(event)::class)
        }
    }
}
