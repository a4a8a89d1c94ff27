/*
 * Defines the player's event types. Most are stateless single instances, each with a private
 * constructor, a public instance field, type-based equals and a fixed hashCode. SetProgress and
 * OnSeekEnd each carry one float progress value and compare by it. Each toString returns the class
 * name, with the float in parentheses for the two value-carrying events. Equality never crosses
 * classes: OnResume here and AutoplayEvent.OnResume are different values despite identical text,
 * and SetProgress(0.5f) never equals OnSeekEnd(0.5f).
 */
package player.actions;

public interface PlayerEvent {
    final class OnInit implements PlayerEvent {
        /**
         * The only OnInit event; it prints like PlayerCommand.OnInit but is a separate type and
         * never equal to it.
         */
        public static final PlayerEvent.OnInit instance = new PlayerEvent.OnInit();

        private OnInit() {
        }

        /**
         * The reference check returns first; the instanceof branch matters only for another object
         * of this class, which only this class can create.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OnInit)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * A fixed constant; since every OnInit equals every other, any constant keeps hashCode
         * consistent with equals.
         */
        @Override
        public int hashCode() {
            return 900598744;
        }

        @Override
        public String toString() {
            return "OnInit";
        }
    }

    final class OnResume implements PlayerEvent {
        /**
         * The single resume event, kept apart from AutoplayEvent.OnResume by its own class in
         * equals.
         */
        public static final PlayerEvent.OnResume instance = new PlayerEvent.OnResume();

        private OnResume() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OnResume)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1858347787;
        }

        @Override
        public String toString() {
            return "OnResume";
        }
    }

    final class TogglePlayPause implements PlayerEvent {
        /**
         * Event counterpart of PlayerCommand.TogglePlayPauseCommand; both print TogglePlayPause,
         * but neither equals the other.
         */
        public static final PlayerEvent.TogglePlayPause instance = new PlayerEvent.TogglePlayPause();

        private TogglePlayPause() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.TogglePlayPause)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1771701253;
        }

        @Override
        public String toString() {
            return "TogglePlayPause";
        }
    }

    final class OnBackPressed implements PlayerEvent {
        /**
         * OnBackPressed and OnTrackBackPressed below are separate single instances, so a match on
         * one by equals or instanceof does not catch the other.
         */
        public static final PlayerEvent.OnBackPressed instance = new PlayerEvent.OnBackPressed();

        private OnBackPressed() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OnBackPressed)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1287854733;
        }

        @Override
        public String toString() {
            return "OnBackPressed";
        }
    }

    final class OnTrackBackPressed implements PlayerEvent {
        public static final PlayerEvent.OnTrackBackPressed instance = new PlayerEvent.OnTrackBackPressed();

        private OnTrackBackPressed() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OnTrackBackPressed)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1869775288;
        }

        @Override
        public String toString() {
            return "OnTrackBackPressed";
        }
    }

    final class SetProgress implements PlayerEvent {
        /**
         * Holds the value exactly as given to the constructor; no range or NaN check is made
         * anywhere in this class.
         */
        private final float progress;

        public SetProgress(float progress) {
            this.progress = progress;
        }

        public final float getProgress() {
            return progress;
        }

        /**
         * Compares with Float.compare rather than ==, so NaN equals NaN while 0.0f and -0.0f
         * differ. For example, SetProgress(0.25f) equals another SetProgress(0.25f), but
         * SetProgress(0.0f) does not equal SetProgress(-0.0f).
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SetProgress)) {
                // Also reached for null, since instanceof is false for null, so equals(null)
                // returns false rather than throwing.
                return false;
            } else {
                // The cast cannot fail here, since the instanceof test above passed.
                PlayerEvent.SetProgress otherEvent = (PlayerEvent.SetProgress) other;
                return Float.compare(progress, otherEvent.progress) == 0;
            }
        }

        @Override
        public int hashCode() {
            // Float.hashCode hashes the float's bit pattern, which matches Float.compare's idea of
            // equality, so equal events share a hash. Likewise, 0.0f and -0.0f hash differently,
            // in line with their being unequal.
            return Float.hashCode(progress);
        }

        @Override
        public String toString() {
            // Uses Java's float-to-string conversion, so SetProgress(0.5f) prints
            // SetProgress(progress=0.5) and a NaN value prints SetProgress(progress=NaN).
            return "SetProgress(progress=" + progress + ")";
        }
    }

    final class SkipForward implements PlayerEvent {
        /**
         * SkipForward, SkipBackward, Rewind and FastForward are four distinct single instances;
         * none carries a step size or duration, so these events hold no data beyond their type.
         */
        public static final PlayerEvent.SkipForward instance = new PlayerEvent.SkipForward();

        private SkipForward() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.SkipForward)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -293994083;
        }

        @Override
        public String toString() {
            return "SkipForward";
        }
    }

    final class SkipBackward implements PlayerEvent {
        /**
         * Equality is type-based, as for the other stateless events, so instance is the only value
         * of this class.
         */
        public static final PlayerEvent.SkipBackward instance = new PlayerEvent.SkipBackward();

        private SkipBackward() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.SkipBackward)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1114781707;
        }

        @Override
        public String toString() {
            return "SkipBackward";
        }
    }

    final class Rewind implements PlayerEvent {
        /**
         * Rewind is a separate class from SkipBackward, so a check for one never matches the
         * other.
         */
        public static final PlayerEvent.Rewind instance = new PlayerEvent.Rewind();

        private Rewind() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.Rewind)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 979540228;
        }

        @Override
        public String toString() {
            return "Rewind";
        }
    }

    final class FastForward implements PlayerEvent {
        public static final PlayerEvent.FastForward instance = new PlayerEvent.FastForward();

        private FastForward() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.FastForward)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1043303456;
        }

        @Override
        public String toString() {
            return "FastForward";
        }
    }

    final class AddBookmark implements PlayerEvent {
        /**
         * AddBookmark holds no position; the event carries only its type.
         */
        public static final PlayerEvent.AddBookmark instance = new PlayerEvent.AddBookmark();

        private AddBookmark() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.AddBookmark)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return -1324389810;
        }

        @Override
        public String toString() {
            return "AddBookmark";
        }
    }

    final class OpenOptions implements PlayerEvent {
        /**
         * OpenOptions, OpenPlaybackSpeed and OpenSleepTimer are separate single instances, each
         * recognized only by its own class in equals.
         */
        public static final PlayerEvent.OpenOptions instance = new PlayerEvent.OpenOptions();

        private OpenOptions() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OpenOptions)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 493177419;
        }

        @Override
        public String toString() {
            return "OpenOptions";
        }
    }

    final class OpenPlaybackSpeed implements PlayerEvent {
        /**
         * OpenPlaybackSpeed names no speed value; like the other Open events, it carries only its
         * type.
         */
        public static final PlayerEvent.OpenPlaybackSpeed instance = new PlayerEvent.OpenPlaybackSpeed();

        private OpenPlaybackSpeed() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OpenPlaybackSpeed)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1889755353;
        }

        @Override
        public String toString() {
            return "OpenPlaybackSpeed";
        }
    }

    final class OpenSleepTimer implements PlayerEvent {
        public static final PlayerEvent.OpenSleepTimer instance = new PlayerEvent.OpenSleepTimer();

        private OpenSleepTimer() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof PlayerEvent.OpenSleepTimer)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 1691195361;
        }

        @Override
        public String toString() {
            return "OpenSleepTimer";
        }
    }

    final class OnSeekEnd implements PlayerEvent {
        /**
         * Stored exactly as passed, with the same lack of range checks as SetProgress.progress.
         */
        private final float progress;

        public OnSeekEnd(float progress) {
            this.progress = progress;
        }

        public final float getProgress() {
            return progress;
        }

        /**
         * Follows the same Float.compare rule as SetProgress: OnSeekEnd(NaN) equals
         * OnSeekEnd(NaN), and OnSeekEnd(0.0f) differs from OnSeekEnd(-0.0f). An OnSeekEnd never
         * equals a SetProgress with the same value, because instanceof checks this class.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof OnSeekEnd)) {
                return false;
            } else {
                PlayerEvent.OnSeekEnd otherEvent = (PlayerEvent.OnSeekEnd) other;
                return Float.compare(progress, otherEvent.progress) == 0;
            }
        }

        @Override
        public int hashCode() {
            // The bit-pattern hash from Float.hashCode keeps equal events on equal hashes; a
            // SetProgress with the same value gets the same hash but is still unequal.
            return Float.hashCode(progress);
        }

        @Override
        public String toString() {
            // Prints, for example, OnSeekEnd(progress=0.75) for a 0.75f value.
            return "OnSeekEnd(progress=" + progress + ")";
        }
    }
}
