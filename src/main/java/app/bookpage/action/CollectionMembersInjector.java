/*
 * Sets the unlockDocumentContract field of a CollectionAction directly for dependency injection,
 * so that field must stay non-private.
 */
package app.bookpage.action;

import app.document.state.UnlockDocumentContract;

import dagger.MembersInjector;

public abstract class CollectionMembersInjector implements MembersInjector<CollectionAction> {
  public static void injectMember(CollectionAction instance,
      UnlockDocumentContract memberInjectedType) {
    instance.unlockDocumentContract = memberInjectedType;
  }
}
