package request;

import app.api.request.TransactionProgress;

import dq.d_2;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * The API client's stream of write transactions: each queued progress goes to every current
 * observer.
 */
public class Session {
    private final Subject<Object, Object> transactions = PublishSubject.create().toSerialized();

    public void queue(TransactionProgress progress) {
        transactions.onNext(progress);
    }

    public d_2 observeTransactionProgress() {
        return d_2.h(subscriber -> transactions.subscribe((Subscriber<Object>) subscriber));
    }
}
