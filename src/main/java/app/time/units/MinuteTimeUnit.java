/*
 * Minute unit of 60 seconds; convertFrom passes this unit and the source to TimeUnit's default
 * implementation.
 */
package app.time.units;

public final class MinuteTimeUnit implements TimeUnit {
    private final double secondsPerUnit = 60.0;

    @Override
    public double getSecondsPerUnit() {
        return secondsPerUnit;
    }

    @Override
    public double convertFrom(TimeUnit source) {
        return TimeUnit.DefaultImpls.convertFrom(this, source);
    }
}
