// Stand-in: RxJava 3 Android's main-thread scheduler under the short names the code uses (e = mainThread); hands on to io.reactivex.rxjava3.android.
package fn;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class b_2 {

    private b_2() {
    }

    public static Scheduler e() {
        return AndroidSchedulers.mainThread();
    }
}
