/*
 * Two static setters store a BookNavigation as telleVoTOC and Resources as resources on a
 * NavigateTocPresenter, overwriting earlier values.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.reader.events.BookNavigation;

public abstract class WidgetMembersInjector implements MembersInjector<NavigateTocPresenter> {
  public static void injectTelleVoTOC(NavigateTocPresenter instance, BookNavigation reflowController) {
    instance.telleVoTOC = reflowController;
  }

  public static void injectResources(NavigateTocPresenter instance, Resources provider) {
    instance.resources = provider;
  }
}
