package app.di3;

import com.solvirel.app.ui.DocumentActionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UiComponentBinding implements Factory<DocumentActionListener> {
  /**
   * Throws NullPointerException when the module returns null instead of a listener.
   */
  public static DocumentActionListener provideUiComponent(AudioModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentActionListener());
  }
}
