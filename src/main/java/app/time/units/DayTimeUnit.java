/*
 * Day unit of 86,400 seconds (24 × 60 × 60); convertFrom passes this unit and the source to
 * TimeUnit's default implementation.
 */
package app.time.units;

public final class DayTimeUnit implements TimeUnit {
    private final double secondsPerUnit = 86_400;

    @Override
    public double getSecondsPerUnit() {
        return secondsPerUnit;
    }

    @Override
    public double convertFrom(TimeUnit source) {
        return TimeUnit.DefaultImpls.convertFrom(this, source);
    }
}
