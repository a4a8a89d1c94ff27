/*
 * Single-method callback that takes a Duration2 through onEvent.
 */
package playback;

import app.time.units.Duration2;

public interface EventListener {
    void onEvent(Duration2 duration);
}
