package checks;

import com.google.common.base.Preconditions;

/**
 * Null checks that return the value they check.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value);
    }

    public static <T> T checkNotNullWithMessage(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
