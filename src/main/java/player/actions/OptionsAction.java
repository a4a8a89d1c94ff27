/*
 * Declares the options action type with a single stateless signal, DismissOptions. It is reachable
 * as an OptionsDismissEvent, an OptionsAction or a ControllerComponent.
 */
package player.actions;

import app.viewmodel.ControllerComponent;

public interface OptionsAction extends ControllerComponent {

    interface OptionsDismissEvent extends OptionsAction {

        final class DismissOptions implements OptionsAction.OptionsDismissEvent {
            /**
             * Shared single instance; the constructor below is private, so this field is the only
             * way to obtain the signal.
             */
            public static final OptionsAction.OptionsDismissEvent.DismissOptions instance = new OptionsAction.OptionsDismissEvent.DismissOptions();

            private DismissOptions() {
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof OptionsAction.OptionsDismissEvent.DismissOptions)) {
                    return false;
                } else {
                    return true;
                }
            }

            /**
             * A constant hash agrees with equals, because every equal object is this one instance.
             */
            @Override
            public int hashCode() {
                return 941583491;
            }

            @Override
            public String toString() {
                return "DismissOptions";
            }
        }
    }
}
