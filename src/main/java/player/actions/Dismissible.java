/*
 * Declares a dismiss action type with one stateless signal, DismissSignal. It can be used wherever
 * a DismissEvent, Dismissible or ControllerComponent is expected.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface Dismissible extends ControllerComponent {
    interface DismissEvent extends Dismissible {
        final class DismissSignal implements Dismissible.DismissEvent {
            public static final Dismissible.DismissEvent.DismissSignal instance = new Dismissible.DismissEvent.DismissSignal();

            private DismissSignal() {
            }

            /**
             * Any DismissSignal matches, and the private constructor leaves instance as the only
             * one, so reference checks and equals agree.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof Dismissible.DismissEvent.DismissSignal)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                return 1566029709;
            }

            @Override
            public String toString() {
                return "Dismiss";
            }
        }
    }
}
