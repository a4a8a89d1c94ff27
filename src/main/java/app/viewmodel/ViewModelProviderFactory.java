package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

/**
 * Factory method to create {@link ViewModel} instances
 */
public interface ViewModelProviderFactory {
    /**
     * Callers pass the savedState to be used for the created instance.
     */
    ViewModel createViewModel(SavedStateHandle savedState);
}
