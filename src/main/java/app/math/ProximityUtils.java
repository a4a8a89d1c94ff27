package app.math;

/**
 * Distance checks between positions along a track.
 */
public final class ProximityUtils {

    private ProximityUtils() {
    }

    /**
     * True when the two positions are at most tolerance apart.
     */
    public static boolean isWithin(double position, double target, int tolerance) {
        return Math.abs(position - target) <= tolerance;
    }
}
