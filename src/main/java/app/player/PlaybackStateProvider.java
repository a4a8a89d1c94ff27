package app.player;

import android.support.v4.media.session.PlaybackStateCompat;

import app.playback.PlaybackInfo;

/**
 * Maps a PlaybackInfo to an Android PlaybackStateCompat.
 */
public interface PlaybackStateProvider {

    PlaybackStateCompat getPlaybackState(PlaybackInfo playbackState);
}
