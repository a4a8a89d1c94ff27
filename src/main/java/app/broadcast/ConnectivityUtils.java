/*
 * Reports whether the device has a connected network, either as a one-off check or as a d_2 built
 * from connectivity-change broadcasts. For each broadcast, the Func1 passed to v ignores the
 * received intent and returns a fresh isConnected result instead.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import dq.d_2;

import rx.functions.Func1;

public abstract class ConnectivityUtils {
    public static boolean isConnected(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, such as when no network exists, counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static d_2 observeConnectivity(Context context) {
        // The callback captures the application context, so each check does not depend on the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        return BroadcastObservables
                .receiverObservable(context, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                .F(null)
                .v(new Func1() {
                    @Override public Object call(Object intent) {
                        return checkConnected((Intent) intent);
                    }

                    public Boolean checkConnected(Intent intent) {
                        return isConnected(appContext);
                    }
                })
                .k();
    }
}
