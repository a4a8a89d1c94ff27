// Stand-in for Firebase Performance's clock (not served).
package perfutil;

public class Clock {
    /** A timer started now. */
    public Timer getTime() {
        return new Timer();
    }
}
