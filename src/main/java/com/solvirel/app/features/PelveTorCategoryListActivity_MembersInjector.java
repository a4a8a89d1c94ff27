/*
 * Dagger-generated injector that sets the navGraph field of a PelveTorCategoryListActivity from a
 * provider. Construction and create only store the provider. injectMembers pulls one value from it
 * on each call and passes it to the static injectNavGraph, which writes the field directly, so the
 * activity's field cannot be private.
 */
package com.solvirel.app.features;

import inject.Provider;

import navigation.DevFeaturesCategoryListNavGraph;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PelveTorCategoryListActivity_MembersInjector implements MembersInjector<PelveTorCategoryListActivity> {
  /**
   * Read only inside injectMembers, once per injected activity.
   */
  private final Provider<DevFeaturesCategoryListNavGraph> navGraphProvider;

  public PelveTorCategoryListActivity_MembersInjector(
      Provider<DevFeaturesCategoryListNavGraph> navGraphProvider) {
    this.navGraphProvider = navGraphProvider;
  }

  public static MembersInjector<PelveTorCategoryListActivity> create(
      Provider<DevFeaturesCategoryListNavGraph> navGraphProvider) {
    return new PelveTorCategoryListActivity_MembersInjector(navGraphProvider);
  }

  @Override
  public void injectMembers(PelveTorCategoryListActivity instance) {
    injectNavGraph(instance, navGraphProvider.get());
  }

  @InjectedFieldSignature("com.solvirel.app.features.PelveTorCategoryListActivity.navGraph")
  public static void injectNavGraph(PelveTorCategoryListActivity instance,
      DevFeaturesCategoryListNavGraph navGraph) {
    // Direct assignment; a null from the provider is stored as is.
    instance.navGraph = navGraph;
  }
}
