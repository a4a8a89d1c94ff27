package audio

/** Posted on the event bus when the audio player is dismissed. */
class AudioPlayerDismissEvent
