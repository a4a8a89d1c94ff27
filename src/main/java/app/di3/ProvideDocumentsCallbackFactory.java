/*
 * Exposes a DocumentsSource as a DocumentsCallback. get() fetches the source from its a_2,
 * BindingModule.bindDocumentsCallback returns that same object, and null is then rejected.
 */
package app.di3;

import loading.DocumentsCallback;
import loading.DocumentsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideDocumentsCallbackFactory implements Factory<DocumentsCallback> {
  private final BindingModule module;

  private final a_2<DocumentsSource> dependencyProvider;

  public ProvideDocumentsCallbackFactory(BindingModule module,
      a_2<DocumentsSource> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  public static ProvideDocumentsCallbackFactory create(BindingModule module,
      a_2<DocumentsSource> dependencyProvider) {
    return new ProvideDocumentsCallbackFactory(module, dependencyProvider);
  }

  /**
   * The result is the DocumentsSource itself, so any state in it is shared with every other holder
   * of that source.
   */
  public static DocumentsCallback provideDocumentsCallback(BindingModule instance, DocumentsSource dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindDocumentsCallback(dependency));
  }

  @Override
  public DocumentsCallback get() {
    return provideDocumentsCallback(module, dependencyProvider.get());
  }
}
