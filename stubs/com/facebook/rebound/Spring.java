// Stand-in for Facebook's Rebound spring library (not served): a damped spring moving its value
// toward the end value, one frame at a time.
package com.facebook.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

public class Spring {
    private static final double REST_THRESHOLD = 0.005;
    private static final double STEP_SECONDS = 0.001;

    private final SpringSystem system;
    private final CopyOnWriteArraySet<SpringListener> listeners = new CopyOnWriteArraySet<>();
    private SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40.0, 7.0);
    private double currentValue;
    private double endValue;
    private double velocity;

    Spring(SpringSystem system) {
        this.system = system;
    }

    public Spring setSpringConfig(SpringConfig config) {
        this.config = config;
        return this;
    }

    public Spring addListener(SpringListener listener) {
        listeners.add(listener);
        return this;
    }

    public Spring setEndValue(double endValue) {
        this.endValue = endValue;
        system.activate(this);
        return this;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) < REST_THRESHOLD && Math.abs(endValue - currentValue) < REST_THRESHOLD;
    }

    /** Moves the spring on by the given time and tells the listeners; false once it has come to rest. */
    boolean advance(double seconds) {
        for (double t = 0; t < seconds; t += STEP_SECONDS) {
            double acceleration = config.tension * (endValue - currentValue) - config.friction * velocity;
            velocity += acceleration * STEP_SECONDS;
            currentValue += velocity * STEP_SECONDS;
        }
        boolean moving = !isAtRest();
        if (!moving) {
            currentValue = endValue;
            velocity = 0;
        }
        for (SpringListener listener : listeners) {
            listener.onSpringUpdate(this);
        }
        return moving;
    }
}
