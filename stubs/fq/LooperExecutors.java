package fq;

import android.os.Handler;
import android.os.Looper;

import dq.LooperExecutor;

/** Stand-in: RxJava 1 Schedulers that run work on a Looper's thread (RxAndroid 1's AndroidSchedulers.from). */
public final class LooperExecutors {
    private LooperExecutors() {
    }

    public static LooperExecutor fromLooper(Looper looper) {
        Handler handler = new Handler(looper);
        return new LooperExecutor(rx.schedulers.Schedulers.from(handler::post));
    }
}
