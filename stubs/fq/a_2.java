package fq;

import android.os.Looper;

import dq.g_2;

/** Stand-in: RxAndroid 1's AndroidSchedulers under the short names the code uses (c is mainThread). */
public final class a_2 {
    private a_2() {
    }

    public static g_2 c() {
        return LooperExecutors.fromLooper(Looper.getMainLooper());
    }
}
