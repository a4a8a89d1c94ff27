package app.util3;

import java.util.concurrent.CopyOnWriteArrayList;

import com.solvirel.app.SolvirelApp;

import app.broadcast.ConnectivityUtils;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Tells listeners when the device goes online or offline. It follows connectivity broadcasts only
 * while it has listeners.
 */
public final class ConnectionManager {
    private static final ConnectionManager instance = new ConnectionManager();

    /** Told the new state each time connectivity changes. */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected);
    }

    private final CopyOnWriteArrayList<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private Subscription subscription;

    public static ConnectionManager getInstance() {
        return instance;
    }

    public synchronized void addListener(ConnectivityListener listener) {
        listeners.addIfAbsent(listener);
        if (subscription == null) {
            // The first value is the state at subscription; only changes are passed on.
            subscription = ConnectivityUtils.observeConnectivity(SolvirelApp.getInstance()).o(new Func1() {
                private boolean first = true;

                @Override
                public Object call(Object connected) {
                    boolean pass = !first;
                    first = false;
                    return pass;
                }
            }).L(connected -> notifyListeners((Boolean) connected), error -> { });
        }
    }

    public synchronized void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void notifyListeners(boolean connected) {
        for (ConnectivityListener listener : listeners) {
            listener.onConnectivityChanged(connected);
        }
    }
}
