// RxJava's BehaviorSubject under the short names the code uses (s0 = createDefault, m0 = hide); hands on to the served library.
package Bn;

import io.reactivex.rxjava3.core.q_2;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class a_2<T> {

    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    public static <T> a_2<T> s0(T defaultValue) {
        return new a_2<>(BehaviorSubject.createDefault(defaultValue));
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public q_2<T> m0() {
        return q_2.wrap(subject.hide());
    }
}
