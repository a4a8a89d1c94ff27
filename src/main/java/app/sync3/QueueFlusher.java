/*
 * On each flush(), looks up the monthly limit tracker through the service locator and resets its
 * period only while the tracker reports exempt.
 */
package app.sync3;

import app.di3.ServiceLocator;
import locked.MonthlyLimitTracker;

public abstract class QueueFlusher {




    /**
     * Update the monthly limit tracker.
     */
    public static void flush() {
        final MonthlyLimitTracker monthlyLimitTracker =
                ServiceLocator.get().getMonthlyLimitTracker();
        if (monthlyLimitTracker.isExempt()) {
            monthlyLimitTracker.resetIfNewPeriod();
        }
    }
}
