/*
 * Marker interface that adds nothing to SessionProvider beyond a distinct type.
 */
package app.audio3;

import app.data.SessionProvider;

public interface PlaybackListener extends SessionProvider {
}
