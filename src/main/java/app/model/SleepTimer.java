/*
 * Models the sleep timer setting as a closed set of four implementations: off, until end, a preset
 * duration and a custom duration. Because the interface is sealed and has no permits clause, only
 * the classes nested in this file can implement it, so a switch over SleepTimer can cover every
 * case. The two stateless options are singletons reached through INSTANCE, and the two duration
 * options are value classes compared field by field.
 */
package app.model;

/**
 * Sleep timer setting
 */
public sealed interface SleepTimer {

    /**
     * The timer is completely off
     */
    final class OffDuration implements SleepTimer {

        /**
         * The private constructor keeps this the only instance, yet equals still accepts any
         * OffDuration by type.
         */
        public static final OffDuration INSTANCE = new OffDuration();

        private OffDuration() {
        }

        public boolean equals(Object obj) {
            return this == obj || (obj instanceof OffDuration);
        }

        /**
         * A fixed constant, consistent with equals treating every OffDuration as equal.
         */
        public int hashCode() {
            return 733425066;
        }

        /**
         * Prints "Off", the same text as SleepTimerLabel.OFF.
         */
        public String toString() {
            return "Off";
        }
    }

    /**
     * The timer runs until the end
     */
    final class UntilEndDuration implements SleepTimer {

        public static final UntilEndDuration INSTANCE = new UntilEndDuration();

        private UntilEndDuration() {
        }

        public boolean equals(Object obj) {
            return this == obj || (obj instanceof UntilEndDuration);
        }

        /**
         * A fixed constant, so every UntilEndDuration hashes alike, as equals requires.
         */
        public int hashCode() {
            return -1356113598;
        }

        public String toString() {
            return "UntilEnd";
        }
    }

    /**
     * The timer will stop after a preset amount of time
     */
    final class PresetDuration implements SleepTimer {

        /**
         * Stored as given: the constructor checks no range, so zero or negative values are kept.
         */
        private final long timeInMillis;

        public PresetDuration(long timeInMillis) {
            this.timeInMillis = timeInMillis;
        }

        public final long getTimeInMillis() {
            return this.timeInMillis;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof PresetDuration)) {
                return false;
            }

            // Equal exactly when the millisecond values match, so two presets of the same length
            // are interchangeable.
            return this.timeInMillis == ((PresetDuration) obj).timeInMillis;
        }

        public int hashCode() {
            return Long.hashCode(this.timeInMillis);
        }

        public String toString() {
            return "Preset(timeInMillis=" + this.timeInMillis + ")";
        }
    }

    /**
     * The timer will stop after a custom amount of time
     */
    final class CustomDuration implements SleepTimer {

        private final long timeInMillis;

        private final long maxTimeInMillis;

        /**
         * None of the three fields is checked: nothing ties timeInMillis to maxTimeInMillis or
         * requires steps to be positive.
         */
        private final int steps;

        public CustomDuration(long timeInMillis, long maxTimeInMillis, int steps) {
            this.timeInMillis = timeInMillis;
            this.maxTimeInMillis = maxTimeInMillis;
            this.steps = steps;
        }

        public final long getMaxTimeInMillis() {
            return this.maxTimeInMillis;
        }

        public final int getSteps() {
            return this.steps;
        }

        public final long getTimeInMillis() {
            return this.timeInMillis;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof CustomDuration)) {
                return false;
            }

            CustomDuration customDuration = (CustomDuration) obj;

            // Compares fields in declaration order and stops at the first mismatch.
            if (this.timeInMillis != customDuration.timeInMillis) {
                return false;
            }

            if (this.maxTimeInMillis != customDuration.maxTimeInMillis) {
                return false;
            }

            return this.steps == customDuration.steps;
        }

        public int hashCode() {
            // Nests the 31-multiplier combine: timeInMillis 1, maxTimeInMillis 2 and steps 3 give
            // ((1*31)+2)*31+3 = 1026.
            return (((Long.hashCode(this.timeInMillis) * 31) + Long.hashCode(this.maxTimeInMillis)) * 31) + Integer.hashCode(this.steps);
        }

        public String toString() {
            return "Custom(timeInMillis=" + this.timeInMillis + ", maxTimeInMillis=" + this.maxTimeInMillis + ", steps=" + this.steps + ")";
        }
    }
}
