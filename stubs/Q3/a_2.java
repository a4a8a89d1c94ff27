package Q3;

import androidx.work.BackoffPolicy;

/** Stand-in: WorkManager's BackoffPolicy under the short name the code uses. */
public enum a_2 {
    LINEAR(BackoffPolicy.LINEAR);

    final BackoffPolicy policy;

    a_2(BackoffPolicy policy) {
        this.policy = policy;
    }
}
