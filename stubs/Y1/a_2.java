// Stand-in: androidx LocalBroadcastManager under the short names the code uses; hands on to it.
package Y1;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a_2 {
    private final LocalBroadcastManager manager;

    private a_2(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** getInstance. */
    public static a_2 b(Context context) {
        return new a_2(LocalBroadcastManager.getInstance(context));
    }

    /** sendBroadcast. */
    public boolean d(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
