/*
 * Player actions, mapped one-to-one from PlayerAction by toDataModel.
 */
package com.solvirel.dataia.audio.model

enum class DataAudioAction {
    PLAY,
    PAUSE,
    PREV_CHAPTER,
    NEXT_CHAPTER,
    FAST_FORWARD,
    REWIND,
    SEEK,
    GO_TO_CHAPTER,
    SET_PLAYBACK_SPEED
}
