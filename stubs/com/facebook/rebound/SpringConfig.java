// Stand-in for Facebook's Rebound spring library (not served): a spring's tension and friction.
package com.facebook.rebound;

public class SpringConfig {
    public final double tension;
    public final double friction;

    public SpringConfig(double tension, double friction) {
        this.tension = tension;
        this.friction = friction;
    }

    /** Converts Origami's tension and friction to the spring's own. */
    public static SpringConfig fromOrigamiTensionAndFriction(double tension, double friction) {
        return new SpringConfig(tension == 0 ? 0 : (tension - 30.0) * 3.62 + 194.0,
                friction == 0 ? 0 : (friction - 8.0) * 3.0 + 25.0);
    }
}
