package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.docs.filter.ChangeFilter;
import app.docs.filter.SaveOutcome;
import app.docs.filter.SaveParams;

/**
 * Static setters writing PrilaRixPresenter fields directly. Each replaces the previous value,
 * and null is accepted.
 */
public abstract class ReceiverMembersInjector implements MembersInjector<PrilaRixPresenter> {
  /**
   * Stores the ChangeFilter as watchSaved.
   */
  public static void injectWatchSaved(PrilaRixPresenter instance,
      ChangeFilter saveFilterUseCase) {
    instance.watchSaved = saveFilterUseCase;
  }

  public static void injectAddDocPrilaRix(PrilaRixPresenter instance,
      SaveOutcome outcomeUseCase) {
    instance.addDocPrilaRix = outcomeUseCase;
  }

  /**
   * Stores the SaveParams as removeDocPrilaRix.
   */
  public static void injectRemoveDocPrilaRix(PrilaRixPresenter instance,
      SaveParams removeDocUseCase) {
    instance.removeDocPrilaRix = removeDocUseCase;
  }

  public static void injectResources(PrilaRixPresenter instance, Resources resources) {
    instance.resources = resources;
  }
}
