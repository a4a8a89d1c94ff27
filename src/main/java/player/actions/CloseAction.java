/*
 * Declares the close action type and its single stateless signal, CloseSignal. Through the nested
 * interfaces it is also a CloseEvent, a CloseAction and a ControllerComponent.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface CloseAction extends ControllerComponent {
    interface CloseEvent extends CloseAction {
        final class CloseSignal implements CloseAction.CloseEvent {
            public static final CloseAction.CloseEvent.CloseSignal instance = new CloseAction.CloseEvent.CloseSignal();

            private CloseSignal() {
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof CloseAction.CloseEvent.CloseSignal)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                return -853990765;
            }

            /**
             * Prints Dismiss, the same text as Dismissible.DismissSignal and PlaybackAction's
             * Dismiss; equals still tells them apart because it checks the exact class.
             */
            @Override
            public String toString() {
                return "Dismiss";
            }
        }
    }
}
