/*
 * Fixed table of voice chat error constants, each pairing a numeric code with a human-readable
 * description. Codes run from 1000 to 1010 with no gaps: 1000 to 1005 flag a disallowed action or
 * bad arguments, and 1006 to 1010 flag a failed operation.
 */
package com.fenrivel.base.voice.chat

//Error list for Vivox
enum class VivoxError (val code: Int, val description: String){
    incorrectAction(1000, "Action not permitted in this state"),
    incorrectJoinArguments(1001, "Incorrect or missing arguments for -join action"),
    incorrectMuteArguments(1002, "Incorrect or missing arguments for -mute action"),
    incorrectKickArguments(1003, "Incorrect or missing arguments for -kick action"),
    incorrectToggleMicArguments(1004, "Incorrect or missing arguments for -toggleMic action"),
    incorrectToggleSoundArguments(1005, "Incorrect or missing arguments for -toggleSound action"),
    joinFailed(1006, "Failed to join"),
    muteFailed(1007, "Failed to mute"),
    kickFailed(1008, "Failed to kick"),
    toggleMicFailed(1009,"Failed to toggle mic"),
    toggleSoundFailed(1010, "Failed to toggle sound");
}
