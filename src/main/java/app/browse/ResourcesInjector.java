/*
 * Gives a DocumentListViewModel its Android Resources through one static setter, as Dagger member
 * injection does.
 */
package app.browse;

import android.content.res.Resources;

import dagger.MembersInjector;

public abstract class ResourcesInjector implements MembersInjector<DocumentListViewModel> {
  public static void injectResources(DocumentListViewModel instance, Resources resources) {
    instance.resources = resources;
  }
}
