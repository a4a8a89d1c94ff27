package fq;

import android.os.Looper;

import rx.Scheduler;

/** Stand-in: RxAndroid 1's AndroidSchedulers under the short names the code uses (c is mainThread). */
public final class a_2 {
    private a_2() {
    }

    public static Scheduler c() {
        return LooperExecutors.fromLooper(Looper.getMainLooper());
    }
}
