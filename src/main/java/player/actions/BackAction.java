/*
 * Declares the back-navigation action type and its one signal, BackSignal. Through the interface
 * chain, BackSignal is also a BackEvent, a BackAction and a ControllerComponent.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface BackAction extends ControllerComponent {
    interface BackEvent extends BackAction {
        final class BackSignal implements BackAction.BackEvent {
            public static final BackAction.BackEvent.BackSignal instance = new BackAction.BackEvent.BackSignal();

            private BackSignal() {
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof BackAction.BackEvent.BackSignal)) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public int hashCode() {
                return 1577958251;
            }

            /**
             * Prints Back rather than the class name, so toString output shows Back for this
             * signal.
             */
            @Override
            public String toString() {
                return "Back";
            }
        }
    }
}
