/*
 * Wraps a ReceiverOnSubscribe for the given context and filter, with null permission and null
 * handler, in d_2.h.
 */
package app.broadcast;

import android.content.Context;
import android.content.IntentFilter;

import dq.d_2;

abstract class BroadcastObservables {

    public static d_2 receiverObservable(Context context, IntentFilter filter) {
        return d_2.h(new ReceiverOnSubscribe(context, filter, null, null));
    }
}
