// Stand-in for Facebook's Rebound spring library (not served): runs its moving springs on each
// display frame until they come to rest.
package com.facebook.rebound;

import android.view.Choreographer;

import java.util.LinkedHashSet;
import java.util.Set;

public class SpringSystem {
    private final Set<Spring> active = new LinkedHashSet<>();
    private long lastFrameNanos;
    private boolean scheduled;

    private final Choreographer.FrameCallback frame = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            scheduled = false;
            double seconds = lastFrameNanos == 0 ? 1.0 / 60 : Math.min((frameTimeNanos - lastFrameNanos) / 1e9, 0.1);
            lastFrameNanos = frameTimeNanos;
            for (Spring spring : active.toArray(new Spring[0])) {
                if (!spring.advance(seconds)) {
                    active.remove(spring);
                }
            }
            if (active.isEmpty()) {
                lastFrameNanos = 0;
            } else {
                schedule();
            }
        }
    };

    public static SpringSystem create() {
        return new SpringSystem();
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    void activate(Spring spring) {
        active.add(spring);
        schedule();
    }

    private void schedule() {
        if (!scheduled) {
            scheduled = true;
            Choreographer.getInstance().postFrameCallback(frame);
        }
    }
}
