/*
 * Reports network state through static ConnectivityManager queries and passes connectivity
 * broadcasts on to registered listeners. One shared instance keeps listeners in a weak set, so a
 * listener with no other references can disappear. No listener hears changes until
 * registerConnectivityReceiver has been called with a context. All access to the listener set is
 * guarded by the static lock.
 */
package app.util3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.injection2.Log;

import com.solvirel.app.SolvirelApp;

import java.util.Set;

public class NetworkUtils {

	public interface ConnectivityListener {
		void onConnectivityChanged(boolean connected);
	}

	/**
	 * The lock is static, so it serializes listener access across every instance, not only the
	 * shared one.
	 */
	private final static Object lock = new Object();
	private final Set<ConnectivityListener> listeners;
	private static NetworkUtils instance = new NetworkUtils();

	public static int getConnectionType(Context context) {
		// -1 means neither Wi-Fi nor mobile is the active network; other transports such as
		// Ethernet also give -1.
		int result = -1;
		if (isWifiConnected(context)) {
			result = ConnectivityManager.TYPE_WIFI;
		} else if (isMobileConnected(context)){
			result = ConnectivityManager.TYPE_MOBILE;
		}
		return result;
	}

	public static boolean isMobileConnected(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		return (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isAppOnline() {
		return getInstance().isConnected();
	}

	public static boolean isMetered(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return conMan.isActiveNetworkMetered();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		return (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
	}

	private class ConnectivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Connectivity is re-read from the active network rather than taken from the broadcast
			// extras.
			final boolean isConnected = isNetworkConnected(context);
			Log.infoWithTag("NetUtils", "connectivity changed... is connected = " + isConnected);
			// Listeners run while the lock is held and the set is being iterated, so a listener
			// must not add or remove listeners from inside onConnectivityChanged.
			synchronized (lock) {
				for (ConnectivityListener listener : listeners) {
					listener.onConnectivityChanged(isConnected);
				}
			}
		}

	}

	public NetworkUtils() {
		// A weak set does not keep its listeners alive; callers must hold their own reference.
		listeners = SetFactory.newWeakSet();
	}

	public static NetworkUtils getInstance() {
		return instance;
	}

	public boolean isConnected() {
		return isNetworkConnected(SolvirelApp.getInstance());
	}

	public void registerConnectivityReceiver(Context context) {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Where the platform supports it, the export flag is passed explicitly; otherwise the
		// two-argument form is used. Each call registers a new receiver, so calling twice notifies
		// every listener twice per change.
		if (BuildVersions.supportsExportFlag()) {
			context.registerReceiver(new ConnectivityReceiver(), filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(new ConnectivityReceiver(), filter);
		}
	}

	public void addListener(ConnectivityListener listener) {
		synchronized (lock) {
			listeners.add(listener);
		}
	}

	public void removeListener(ConnectivityListener listener) {
		synchronized (lock) {
			listeners.remove(listener);
		}
	}

}
