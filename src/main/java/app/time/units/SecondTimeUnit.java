/*
 * Second unit, 1.0 second per unit; convertFrom passes this unit and the source to TimeUnit's
 * default implementation.
 */
package app.time.units;

public final class SecondTimeUnit implements TimeUnit {
    private final double secondsPerUnit = 1.0;

    @Override
    public double getSecondsPerUnit() {
        return secondsPerUnit;
    }

    @Override
    public double convertFrom(TimeUnit source) {
        return TimeUnit.DefaultImpls.convertFrom(this, source);
    }
}
