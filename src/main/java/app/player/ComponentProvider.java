/*
 * Supplies an ExoPlayer AudioAttributes object through one getter.
 */
package app.player;

import com.google.android.exoplayer2.audio.AudioAttributes;

public interface ComponentProvider {

    AudioAttributes getComponent();
}
