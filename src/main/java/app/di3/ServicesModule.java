package app.di3;

/**
 * The playback bindings under the name the audio service factories use; they are PlaybackModule's.
 */
public class ServicesModule extends PlaybackModule {}
