/*
 * Declares the playback action type with one stateless signal, Dismiss, which also serves as a
 * DismissAction, a PlaybackAction and a ControllerComponent.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface PlaybackAction extends ControllerComponent {
    interface DismissAction extends PlaybackAction {
        final class Dismiss implements PlaybackAction.DismissAction {
            public static final PlaybackAction.DismissAction.Dismiss instance = new PlaybackAction.DismissAction.Dismiss();

            private Dismiss() {
            }

            /**
             * Matches only objects of this exact class, so it never equals CloseSignal or
             * DismissSignal, although all three print as Dismiss.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof PlaybackAction.DismissAction.Dismiss)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                return 1582175179;
            }

            @Override
            public String toString() {
                return "Dismiss";
            }
        }
    }
}
