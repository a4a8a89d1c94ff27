package Q3;

import androidx.work.ExistingPeriodicWorkPolicy;

/** Stand-in: WorkManager's ExistingPeriodicWorkPolicy under the short name the code uses. */
public enum g_2 {
    UPDATE(ExistingPeriodicWorkPolicy.UPDATE);

    final ExistingPeriodicWorkPolicy policy;

    g_2(ExistingPeriodicWorkPolicy policy) {
        this.policy = policy;
    }
}
