package app.state;

import android.os.Bundle;

import io.reactivex.Observable;

/**
 * Emits state as a raw Observable and restores it from a Bundle.
 */
public interface StateSource {
    Observable getState();

    void restoreState(Bundle state);
}
