/*
 * Registers a new BroadcastReceiver for each subscriber and forwards every matching intent to that
 * subscriber's onNext. The receiver stays registered only as long as the subscription. Permission
 * and handler are passed straight to registerReceiver; with both null, as BroadcastObservables
 * passes them, senders need no permission and onReceive runs on the main thread.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import dq.d_2;
import rx.Subscriber;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

class ReceiverOnSubscribe implements d_2.a_2 {
    private final Context context;
    private final IntentFilter filter;
    private final String permission;
    private final Handler handler;

    public ReceiverOnSubscribe(Context context, IntentFilter filter, String permission, Handler handler) {
        this.context = context;
        this.filter = filter;
        this.permission = permission;
        this.handler = handler;
    }

    /**
     * Casts the argument to a Subscriber and delegates, so any other argument type throws
     * ClassCastException.
     */
    @Override
    public void a(Object o) {
        subscribe((Subscriber<Object>) o);
    }

    public void subscribe(final Subscriber<Object> subscriber) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                subscriber.onNext(intent);
            }
        };
        // The receiver is unregistered once the subscription ends.
        subscriber.add(Subscriptions.create(new Action0() {
            @Override public void call() {
                context.unregisterReceiver(receiver);
            }
        }));
        // The cleanup hook is added before registration, so an unsubscribe path already exists
        // when the first intent arrives.
        context.registerReceiver(receiver, filter, permission, handler);
    }
}
