/*
 * Dagger factory that builds UgcAccessRestrictionChecker objects around a MonthlyLimitTracker
 * taken from the stored provider.
 */
package app.reader4;

import locked.MonthlyLimitTracker;

import dagger.internal.Factory;

public final class ReaderFactory implements Factory {
    private final In.a_2 delegate;

    public ReaderFactory(In.a_2 provider) {
        this.delegate = provider;
    }

    public static ReaderFactory create(In.a_2 provider) {
        return new ReaderFactory(provider);
    }

    public static UgcAccessRestrictionChecker createReader(MonthlyLimitTracker monthlyLimitTracker) {
        return new UgcAccessRestrictionChecker(monthlyLimitTracker);
    }

    @Override
    public UgcAccessRestrictionChecker get() {
        // Each get() asks the provider again and returns a new checker, while the static
        // createReader builds one without needing a factory instance.
        return createReader((MonthlyLimitTracker) this.delegate.get());
    }
}
