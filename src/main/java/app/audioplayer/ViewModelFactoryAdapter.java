/*
 * Adapts ViewModelComponent to the ViewModelProviderFactory interface, forwarding createViewModel
 * with its SavedStateHandle unchanged. create wraps a single adapter in a dagger InstanceFactory,
 * so the returned provider hands back that same adapter each time.
 */
package app.audioplayer;

import androidx.lifecycle.SavedStateHandle;
import app.viewmodel.ViewModelProviderFactory;
import dagger.internal.InstanceFactory;

public final class ViewModelFactoryAdapter implements ViewModelProviderFactory {
  private final ViewModelComponent viewModelComponent;

  ViewModelFactoryAdapter(ViewModelComponent viewModelComponent) {
    this.viewModelComponent = viewModelComponent;
  }

  public static javax.inject.Provider create(ViewModelComponent viewModelComponent) {
    return InstanceFactory.create(new ViewModelFactoryAdapter(viewModelComponent));
  }

  @Override
  public AudioPlayerViewModel createViewModel(SavedStateHandle stateHandle) {
    return this.viewModelComponent.createAudioPlayerViewModel(stateHandle);
  }
}
