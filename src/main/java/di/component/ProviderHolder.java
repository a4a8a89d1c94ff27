/*
 * Exposes the PerfTracing instance a built component provides.
 */
package di.component;

import perf.PerfTracing;

public interface ProviderHolder {
    PerfTracing get();
}
