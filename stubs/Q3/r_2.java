package Q3;

import androidx.work.NetworkType;

/** Stand-in: WorkManager's NetworkType under the short name the code uses. */
public enum r_2 {
    CONNECTED(NetworkType.CONNECTED),
    UNMETERED(NetworkType.UNMETERED);

    final NetworkType type;

    r_2(NetworkType type) {
        this.type = type;
    }
}
