package com.solvirel.app.audiobooks.armadillo;

/**
 * Reports playback state changes; ControlAction lists the player's transport actions.
 */
public interface PlaybackListener
{
    enum ControlAction
    {
        PLAY_PAUSE,
        SKIP_BACK,
        SKIP_FORWARD,
        PREV_CHAPTER,
        NEXT_CHAPTER,
    }

    /**
     * The play has started or stopped.
     *
     * @param isPlaying True when playing.
     */
    void onPlayingChanged(boolean isPlaying);
}
