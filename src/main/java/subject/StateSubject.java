/*
 * Keeps one shared, untyped current value: writes pass through a serialized BehaviorSubject so
 * calls from several threads reach observers one at a time, while getValue reads the subject
 * directly.
 */
package subject;

import app.reactive.SessionObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

/** Holds the latest value and replays it to each new observer, then every later one. */
public final class StateSubject {
    private final BehaviorSubject<Object> subject;
    private final SerializedSubject<Object, Object> serialized;

    private StateSubject(Object initialValue) {
        subject = BehaviorSubject.create(initialValue);
        // The serialized view forwards to this same subject, so getValue sees each value sent by
        // onNext.
        serialized = subject.toSerialized();
    }

    public static StateSubject create(Object initialValue) {
        return new StateSubject(initialValue);
    }

    public Object getValue() {
        return subject.getValue();
    }

    public void onNext(Object value) {
        serialized.onNext(value);
    }

    public SessionObservable<Object> asStream() {
        return SessionObservable.from(serialized);
    }
}
