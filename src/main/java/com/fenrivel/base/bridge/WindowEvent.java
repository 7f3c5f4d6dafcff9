package com.fenrivel.base.bridge;

/** Events the app sends to the page; each constant's name is the DOM event name. */
public enum WindowEvent {
    Pause,
    Resume,
    BackButtonPressed,
    NotificationOpen,
    HelpshiftSupportSessionHasBegun,
    HelpshiftSupportUnreadMessages,
    vivoxError,
    vivoxLocalMicToggled,
    vivoxLocalSoundToggled,
    vivoxParticipantAdded,
    vivoxParticipantJoined,
    vivoxParticipantLeft,
    vivoxParticipantMuted,
    vivoxParticipantRemoved,
    vivoxParticipantSpeaking
}
