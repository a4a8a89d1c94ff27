package app.reader.menu2;

import android.content.res.Resources;

import dagger.MembersInjector;

import app.document.state.UnlockDocumentContract;
import app.reader.events.DocumentSelection;

/**
 * Static setters writing DocumentAdapter fields directly. They require non-private fields and
 * overwrite any earlier value.
 */
public abstract class AdapterMembersInjector implements MembersInjector<DocumentAdapter> {

  public static void injectDocumentSelection(DocumentAdapter adapter, DocumentSelection app2) {
    adapter.documentSelection = app2;
  }

  public static void injectUnlockDocumentContract(DocumentAdapter adapter, UnlockDocumentContract purchase) {
    adapter.unlockDocumentContract = purchase;
  }

  public static void injectResources(DocumentAdapter adapter, Resources provider) {
    adapter.resources = provider;
  }
}
