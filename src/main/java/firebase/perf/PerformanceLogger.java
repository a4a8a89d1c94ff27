/*
 * Keeps one lazily created logger for the whole process and forwards each debug, error, info and
 * warning message to the instrumentation log calls, always under the same tag. Callers obtain it
 * through getInstance and then use the package-private log methods.
 */
package firebase.perf;

import com.fullstory.instrumentation.InstrumentInjector;

class PerformanceLogger {
    private static final String TAG = "FirebasePerformance";
    private static PerformanceLogger instance;

    private PerformanceLogger() {
    }

    /**
     * Both the static synchronized modifier and the inner block lock the class object; the lock is
     * reentrant, so the null check and creation still run at most once.
     */
    public static synchronized PerformanceLogger getInstance() {
        PerformanceLogger performanceLogger;
        synchronized (PerformanceLogger.class) {
            if (instance == null) {
                instance = new PerformanceLogger();
            }
            performanceLogger = instance;
        }
        return performanceLogger;
    }

    void logDebug(String message) {
        InstrumentInjector.log_d(TAG, message);
    }

    void logError(String message) {
        InstrumentInjector.log_e(TAG, message);
    }

    void logInfo(String message) {
        InstrumentInjector.log_i(TAG, message);
    }

    void logWarning(String message) {
        InstrumentInjector.log_w(TAG, message);
    }
}
