/*
 * Holds a positivity check that returns its argument unchanged when it is above zero and otherwise
 * throws IllegalArgumentException naming the value, plus one shared no-op
 * GlobalStatusBarDataSource instance.
 */
package util.checks;

import statusbar.GlobalStatusBarDataSource;

public abstract class Preconditions2 {

    static final GlobalStatusBarDataSource NO_OP = new NoOpListener();

    public static int checkPositive(int number, String name) {
        if (number <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + number);
        }
        return number;
    }

    static final class NoOpListener implements GlobalStatusBarDataSource {
    }
}
