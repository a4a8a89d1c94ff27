/*
 * Wraps a StateSubject holding a current value, which can be read directly, updated through onNext
 * and observed as a SessionObservable.
 */
package app.util3;

import app.reactive.SessionObservable;
import subject.StateSubject;

public class ValueSubject {
    private final StateSubject subject;

    /**
     * Package-private, so code outside this package creates instances through of.
     */
    ValueSubject(Object initialValue) {
        subject = StateSubject.create(initialValue);
    }

    public static ValueSubject of(Object value) {
        return new ValueSubject(value);
    }

    public Object getValue() {
        return subject.getValue();
    }

    public SessionObservable asObservable() {
        return subject.asStream().toSessionObservable();
    }

    public void onNext(Object value) {
        subject.onNext(value);
    }
}
