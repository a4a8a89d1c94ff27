package app.viewmodel;

import androidx.lifecycle.S_2;
import androidx.lifecycle.d0_2;

/**
 * Factory method to create {@link d0_2} instances
 */
public interface ViewModelProviderFactory {
    /**
     * Callers pass the savedState to be used for the created instance.
     */
    d0_2 createViewModel(S_2 savedState);
}
