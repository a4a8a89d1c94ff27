/*
 * Wires a DocumentSelection, an UnlockDocumentContract and Resources into an ExtraMenuPresenter,
 * one setter per field, callable in any order since no setter reads another field.
 */
package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.UnlockDocumentContract;
import app.reader.events.DocumentSelection;

/**
 * Static setters writing ExtraMenuPresenter fields directly. They require non-private fields and
 * overwrite any earlier value.
 */
public abstract class AdapterMembersInjector implements MembersInjector<ExtraMenuPresenter> {

  public static void injectDocumentSelection(ExtraMenuPresenter adapter, DocumentSelection app2) {
    adapter.documentSelection = app2;
  }

  /**
   * No null checks are made; a null presenter throws NullPointerException on assignment.
   */
  public static void injectUnlockDocumentContract(ExtraMenuPresenter adapter, UnlockDocumentContract purchase) {
    adapter.unlockDocumentContract = purchase;
  }

  public static void injectResources(ExtraMenuPresenter adapter, Resources provider) {
    adapter.resources = provider;
  }
}
