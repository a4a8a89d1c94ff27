/*
 * Declares a marker interface pair with no members for player marker events.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface PlayerMarker extends ControllerComponent {
    interface PlayerMarkerEvent extends PlayerMarker {
    }
}
