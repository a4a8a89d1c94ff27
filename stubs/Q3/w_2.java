package Q3;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import java.util.concurrent.TimeUnit;

/** Stand-in: WorkManager's PeriodicWorkRequest under the short names the code uses (a_2 is its Builder). */
public final class w_2 {
    final PeriodicWorkRequest request;

    public w_2(a_2 builder) {
        this.request = builder.builder.build();
    }

    public static final class a_2 {
        final PeriodicWorkRequest.Builder builder;

        public a_2(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            builder = new PeriodicWorkRequest.Builder(workerClass, repeatInterval, unit);
        }

        /** setConstraints. */
        public a_2 j(d_2 constraints) {
            builder.setConstraints(constraints.constraints);
            return this;
        }

        /** setBackoffCriteria. */
        public a_2 i(Q3.a_2 policy, long backoffDelay, TimeUnit unit) {
            builder.setBackoffCriteria(policy.policy, backoffDelay, unit);
            return this;
        }

        /** addTag. */
        public a_2 a(String tag) {
            builder.addTag(tag);
            return this;
        }
    }
}
