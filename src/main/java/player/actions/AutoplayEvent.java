/*
 * Defines three stateless autoplay signals, each a final class with a private constructor and one
 * shared instance field. No second instance can be built, so comparing by reference or by equals
 * gives the same answer. Each toString returns the bare class name.
 */
package player.actions;

public interface AutoplayEvent {

    final class OnResume implements AutoplayEvent {
        /**
         * The only instance; code that needs this signal passes this field, since the constructor
         * below is private.
         */
        public static final AutoplayEvent.OnResume instance = new AutoplayEvent.OnResume();

        private OnResume() {
        }

        /**
         * True for any OnResume, which, given the private constructor, means only instance; it
         * never equals PlayerEvent.OnResume, even though both print OnResume.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AutoplayEvent.OnResume)) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * A fixed constant keeps the hash consistent with equals, because all equal objects are
         * this one instance.
         */
        @Override
        public int hashCode() {
            return 2121351120;
        }

        @Override
        public String toString() {
            return "OnResume";
        }
    }

    final class OnAutoplayToggled implements AutoplayEvent {
        public static final AutoplayEvent.OnAutoplayToggled instance = new AutoplayEvent.OnAutoplayToggled();

        private OnAutoplayToggled() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AutoplayEvent.OnAutoplayToggled)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 2024994922;
        }

        @Override
        public String toString() {
            return "OnAutoplayToggled";
        }
    }

    final class DismissAutoplaySetting implements AutoplayEvent {
        public static final AutoplayEvent.DismissAutoplaySetting instance = new AutoplayEvent.DismissAutoplaySetting();

        private DismissAutoplaySetting() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AutoplayEvent.DismissAutoplaySetting)) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            return 2010876263;
        }

        @Override
        public String toString() {
            return "DismissAutoplaySetting";
        }
    }
}
