// Stand-in for Firebase Performance's entry object (not served): hands out local traces that send nothing.
package perf;

import com.google.firebase.perf.metrics.Trace;

public class PerfTracing {
    private static final PerfTracing INSTANCE = new PerfTracing();

    public static PerfTracing getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
