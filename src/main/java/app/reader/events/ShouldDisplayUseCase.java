package app.reader.events;

import app.base.Launcher;

public interface ShouldDisplayUseCase extends Launcher {

    /**
     * Value holder whose equality and hash depend only on isDisplay, so inputs with the same flag
     * are interchangeable.
     */
    final class ShouldDisplayInput {
        private final boolean isDisplay;

        public ShouldDisplayInput(boolean isDisplay) {
            this.isDisplay = isDisplay;
        }

        public final boolean isDisplay() {
            return this.isDisplay;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            // The instanceof check also makes equals(null) return false.
            if (!(obj instanceof ShouldDisplayInput)) {
                return false;
            }

            return this.isDisplay == ((ShouldDisplayInput) obj).isDisplay;
        }

        public int hashCode() {
            return Boolean.hashCode(this.isDisplay);
        }

        public String toString() {
            return "Input(isDisplay=" + this.isDisplay + ")";
        }
    }

    /**
     * Same value semantics as the input, keyed only on shouldDisplay.
     */
    final class ShouldDisplayOutput {
        private final boolean shouldDisplay;

        public ShouldDisplayOutput(boolean shouldDisplay) {
            this.shouldDisplay = shouldDisplay;
        }

        public final boolean getShouldDisplay() {
            return shouldDisplay;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof ShouldDisplayOutput)) {
                return false;
            }

            return shouldDisplay == ((ShouldDisplayOutput) other).shouldDisplay;
        }

        public int hashCode() {
            return Boolean.hashCode(shouldDisplay);
        }

        public String toString() {
            return "Output(shouldDisplay=" + shouldDisplay + ")";
        }
    }
}
