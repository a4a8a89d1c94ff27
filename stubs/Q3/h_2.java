package Q3;

import androidx.work.ExistingWorkPolicy;

/** Stand-in: WorkManager's ExistingWorkPolicy under the short name the code uses. */
public enum h_2 {
    KEEP(ExistingWorkPolicy.KEEP),
    REPLACE(ExistingWorkPolicy.REPLACE);

    final ExistingWorkPolicy policy;

    h_2(ExistingWorkPolicy policy) {
        this.policy = policy;
    }
}
