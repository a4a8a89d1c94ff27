/*
 * Millisecond unit of one thousandth of a second; convertFrom passes this unit and the source to
 * TimeUnit's default implementation.
 */
package app.time.units;

public final class MillisecondTimeUnit implements TimeUnit {
    private final double secondsPerUnit = 1.0E-3;

    @Override
    public double getSecondsPerUnit() {
        return secondsPerUnit;
    }

    @Override
    public double convertFrom(TimeUnit source) {
        return TimeUnit.DefaultImpls.convertFrom(this, source);
    }
}
