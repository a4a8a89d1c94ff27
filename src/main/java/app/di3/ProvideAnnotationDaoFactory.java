/*
 * Produces an AnnotationDao by fetching an AnnotationDataBridge from its a_2 and passing it
 * through BindingModule.bindAnnotationDao, which returns it unchanged, then rejecting a null
 * result.
 */
package app.di3;

import annotation.bridge.AnnotationDao;
import annotation.bridge.AnnotationDataBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import In.a_2;

public final class ProvideAnnotationDaoFactory implements Factory<AnnotationDao> {
  private final BindingModule module;

  private final a_2<AnnotationDataBridge> dependencyProvider;

  public ProvideAnnotationDaoFactory(BindingModule module,
      a_2<AnnotationDataBridge> dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Usable without a factory instance when a bridge is already at hand; because bindAnnotationDao
   * returns its argument, a null bridge ends in NullPointerException here.
   */
  public static AnnotationDao provideAnnotationDao(BindingModule instance,
      AnnotationDataBridge dependency) {
    return Preconditions.checkNotNullFromProvides(instance.bindAnnotationDao(dependency));
  }

  public static ProvideAnnotationDaoFactory create(BindingModule module,
      a_2<AnnotationDataBridge> dependencyProvider) {
    return new ProvideAnnotationDaoFactory(module, dependencyProvider);
  }

  @Override
  public AnnotationDao get() {
    return provideAnnotationDao(module, dependencyProvider.get());
  }
}
