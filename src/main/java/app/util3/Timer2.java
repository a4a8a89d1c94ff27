/*
 * Measures elapsed time on the monotonic nanoTime clock, so wall-clock changes do not affect it.
 * The timer is idle, running or paused. Time is accumulated in segments: each update adds the time
 * since the last checkpoint and moves the checkpoint forward. Calls made in the wrong state are
 * logged as fatal.
 */
package app.util3;

import app.injection2.Log;

import java.util.concurrent.TimeUnit;

public class Timer2 {
    private long segmentStartMillis = 0;
    private long elapsedMillis = 0;
    private boolean running = false;
    private boolean paused = false;

    private void updateElapsed() {
        if (running) {
            final long now = nowMillis();
            // Moving the checkpoint lets repeated reads add each interval once.
            elapsedMillis += now - segmentStartMillis;
            segmentStartMillis = now;
        } else if (!paused) {
            Log.fatalWithTag("Timer", "Invoked calculateAndGetTimeLapseSeconds() when the timer is not running or paused");
        }
        Log.verbose("Timer", "calculateAndGetTimeLapseSeconds(): " + elapsedMillis);
    }

    private long nowMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }

    public long getElapsedMillis() {
        if (isActive()) {
            updateElapsed();
        }
        return elapsedMillis;
    }

    public int getElapsedSeconds() {
        // Rounds to the nearest second: 1,499 ms gives 1, 1,500 gives 2.
        return (int) Math.round(getElapsedMillis() / 1000.0);
    }

    public boolean isActive() {
        return running || paused;
    }

    public void pause2() {
        if (running) {
            updateElapsed();
            running = false;
            paused = true;
        } else {
            Log.fatalWithTag("Timer", "Invoked pause() when the timer is not running");
        }
        Log.verbose("Timer", "pause() with time lapse millis: " + getElapsedMillis());
    }

    public void reset2() {
        if (isActive()) {
            Log.fatalWithTag("Timer", "Invoked reset() when the timer is running or paused - stop the timer before resetting");
        }
        elapsedMillis = 0;
        segmentStartMillis = 0;
    }

    public void start2(final long elapsedTimeMillis) {
        Log.verbose("Timer", "start() with time lapse millis: " + elapsedTimeMillis);
        if (!running) {
            // The total is replaced, not added to, so resuming after pause2 needs the current
            // total passed back, e.g. start2(getElapsedMillis()).
            elapsedMillis = elapsedTimeMillis;
            segmentStartMillis = nowMillis();
            running = true;
            paused = false;
        } else {
            Log.fatalWithTag("Timer", "Invoked start() when the timer is already running");
        }
    }

    public void startWithSeconds(final int elapsedTimeSeconds) {
        // Widened to long before multiplying so large second counts do not overflow int.
        start2((long) elapsedTimeSeconds * 1000L);
    }

    public void stop2() {
        if (isActive()) {
            updateElapsed();
            // After stop the total is frozen, since getElapsedMillis no longer updates an inactive
            // timer.
            running = false;
            paused = false;
        } else {
            Log.fatalWithTag("Timer", "Invoked stop() when the timer is not running or not paused");
        }
        Log.verbose("Timer", "stop() with time lapse millis: " + getElapsedMillis());
    }
}
