/*
 * Declares empty track action and track event types, with TrackEvent extending TrackAction.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface TrackAction extends ControllerComponent {
    interface TrackEvent extends TrackAction {
    }
}
