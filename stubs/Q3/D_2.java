package Q3;

import android.content.Context;
import androidx.work.Operation;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

/** Stand-in: WorkManager under the short names the code uses; hands each call on to androidx.work. */
public final class D_2 {
    private final WorkManager workManager;

    private D_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** getInstance. */
    public static D_2 l(Context context) {
        return new D_2(WorkManager.getInstance(context));
    }

    /** beginUniqueWork. */
    public Continuation a(String uniqueWorkName, h_2 policy, t_2 work) {
        return new Continuation(workManager.beginUniqueWork(uniqueWorkName, policy.policy, work.request));
    }

    /** enqueueUniquePeriodicWork. */
    public Operation i(String uniqueWorkName, g_2 policy, w_2 work) {
        return workManager.enqueueUniquePeriodicWork(uniqueWorkName, policy.policy, work.request);
    }

    /** WorkContinuation: a() is enqueue. */
    public static final class Continuation {
        private final WorkContinuation continuation;

        Continuation(WorkContinuation continuation) {
            this.continuation = continuation;
        }

        public Operation a() {
            return continuation.enqueue();
        }
    }
}
