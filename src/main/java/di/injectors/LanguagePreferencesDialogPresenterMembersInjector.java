/*
 * Static helpers that set fields of a LanguagePreferencesDialogPresenter directly: the logger goes
 * into dLogger, an IndexRoute into selectLanguagesCase and a LanguageSelection into
 * viewLanguagesCase. The class is abstract and holds only these methods, so callers invoke them on
 * a presenter that already exists, and each call overwrites any earlier value in that field.
 */
package di.injectors;

import com.solvirel.presentationia.dialogs.settings.LanguagePreferencesDialogPresenter;

import dagger.MembersInjector;

import logging.Logger2;
import app.navigation2.IndexRoute;
import app.navigation2.LanguageSelection;

public abstract class LanguagePreferencesDialogPresenterMembersInjector implements MembersInjector<LanguagePreferencesDialogPresenter> {
  public static void injectLogger(LanguagePreferencesDialogPresenter proxyLanguagePreferencesDialogPresenter,
      Logger2 logger) {
    proxyLanguagePreferencesDialogPresenter.dLogger = logger;
  }

  public static void injectSelectLanguagesCase(LanguagePreferencesDialogPresenter proxyLanguagePreferencesDialogPresenter,
      IndexRoute selectLanguagesCase) {
    proxyLanguagePreferencesDialogPresenter.selectLanguagesCase = selectLanguagesCase;
  }

  public static void injectViewLanguagesCase(LanguagePreferencesDialogPresenter proxyLanguagePreferencesDialogPresenter,
      LanguageSelection viewLanguagesCase) {
    proxyLanguagePreferencesDialogPresenter.viewLanguagesCase = viewLanguagesCase;
  }
}
