/*
 * Defines five stateless player commands, each a final class with a private constructor and one
 * public instance, so each command has exactly one value and is compared by type. Several toString
 * texts differ from the class names: OpenPlayerCommand prints OpenPlayer, OpenPreviewEndCommand
 * prints OpenEndOfPreviewPage, TogglePlayPauseCommand prints TogglePlayPause and
 * StopAndCloseCommand prints StopAndClosePlayback.
 */
package player.actions;

public interface PlayerCommand {

    final class OnInit implements PlayerCommand {
        /**
         * The only OnInit command; PlayerEvent.OnInit prints the same text but is a separate type
         * and never equal to it.
         */
        public static final PlayerCommand.OnInit instance = new PlayerCommand.OnInit();

        private OnInit() {
        }

        /**
         * An instanceof test against this class alone decides equality; with a single instance,
         * the reference check already returns true for every equal case.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerCommand.OnInit)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * A fixed value keeps hashCode consistent with equals for the one instance.
         */
        @Override
        public int hashCode() {
            return 197659009;
        }

        @Override
        public String toString() {
            return "OnInit";
        }
    }

    final class OpenPlayerCommand implements PlayerCommand {
        /**
         * The constructor is private, so code must use this field; equals would accept any copy,
         * but none can be made outside the class.
         */
        public static final PlayerCommand.OpenPlayerCommand instance = new PlayerCommand.OpenPlayerCommand();

        private OpenPlayerCommand() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerCommand.OpenPlayerCommand)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -940364099;
        }

        @Override
        public String toString() {
            return "OpenPlayer";
        }
    }

    final class OpenPreviewEndCommand implements PlayerCommand {
        public static final PlayerCommand.OpenPreviewEndCommand instance = new PlayerCommand.OpenPreviewEndCommand();

        private OpenPreviewEndCommand() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerCommand.OpenPreviewEndCommand)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 268535777;
        }

        @Override
        public String toString() {
            return "OpenEndOfPreviewPage";
        }
    }

    final class TogglePlayPauseCommand implements PlayerCommand {
        /**
         * Single instance; its toString matches PlayerEvent.TogglePlayPause, so mixed output of
         * commands and events needs the type to tell them apart.
         */
        public static final PlayerCommand.TogglePlayPauseCommand instance = new PlayerCommand.TogglePlayPauseCommand();

        private TogglePlayPauseCommand() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerCommand.TogglePlayPauseCommand)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 954750076;
        }

        @Override
        public String toString() {
            return "TogglePlayPause";
        }
    }

    final class StopAndCloseCommand implements PlayerCommand {
        /**
         * The private constructor means no second copy can be created, so identity and equals
         * agree for this command.
         */
        public static final PlayerCommand.StopAndCloseCommand instance = new PlayerCommand.StopAndCloseCommand();

        private StopAndCloseCommand() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerCommand.StopAndCloseCommand)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -695652816;
        }

        @Override
        public String toString() {
            return "StopAndClosePlayback";
        }
    }
}
