/*
 * Dagger-generated injector that fills the navGraph field of a PelveTorCategoryActivity. The
 * constructor and create only keep the provider; each injectMembers call asks the provider for a
 * value and hands it to the static injectNavGraph. Because that method assigns the field directly,
 * the field must stay visible to this package.
 */
package com.solvirel.app.features;

import inject.Provider;

import navigation.DevFeaturesCategoryNavGraph;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class PelveTorCategoryActivity_MembersInjector implements MembersInjector<PelveTorCategoryActivity> {
  /**
   * Supplies the nav graph; it is queried once per injectMembers call, not at construction.
   */
  private final Provider<DevFeaturesCategoryNavGraph> navGraphProvider;

  public PelveTorCategoryActivity_MembersInjector(Provider<DevFeaturesCategoryNavGraph> navGraphProvider) {
    this.navGraphProvider = navGraphProvider;
  }

  public static MembersInjector<PelveTorCategoryActivity> create(
      Provider<DevFeaturesCategoryNavGraph> navGraphProvider) {
    return new PelveTorCategoryActivity_MembersInjector(navGraphProvider);
  }

  @Override
  public void injectMembers(PelveTorCategoryActivity instance) {
    injectNavGraph(instance, navGraphProvider.get());
  }

  @InjectedFieldSignature("com.solvirel.app.features.PelveTorCategoryActivity.navGraph")
  public static void injectNavGraph(PelveTorCategoryActivity instance,
      DevFeaturesCategoryNavGraph navGraph) {
    // Plain field write with no null check; whatever the provider returned is stored.
    instance.navGraph = navGraph;
  }
}
