// Stand-in: the memory-leak detector's installer (LeakCanary, not served here); it installs nothing.
package Hp;

import android.app.Application;

public final class b_2 {
    /** The installer the app calls: b_2.e.e(application). */
    public static final b_2 e = new b_2();

    private b_2() {
    }

    /** Dev builds with the leak-detection setting on call this once at start. */
    public void e(Application application) {
    }
}
