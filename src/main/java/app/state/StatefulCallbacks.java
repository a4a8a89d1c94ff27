/*
 * Extends MenuItem2 with restoreState, which takes an Android Bundle and returns a boolean.
 * StatefulHelper exposes MenuItem2's shared isReady, onStart and onStop behaviour as static calls
 * that take the implementing object.
 */
package app.state;

import android.os.Bundle;

import app.menu.contract.MenuItem2;

public interface StatefulCallbacks extends MenuItem2 {

    // Delegates to the default implementations of MenuItem2.
    public static abstract class StatefulHelper {

        public static boolean isReady(StatefulCallbacks recv) {
            return MenuItem2.DefaultImpls.isReady(recv);
        }

        public static void onStart(StatefulCallbacks recv) {
            MenuItem2.DefaultImpls.onStart(recv);
        }

        public static void onStop(StatefulCallbacks recv) {
            MenuItem2.DefaultImpls.onStop(recv);
        }
    }

    boolean restoreState(Bundle state);
}
