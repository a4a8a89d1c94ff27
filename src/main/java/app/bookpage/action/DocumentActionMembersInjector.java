/*
 * Dagger members injector that assigns the remote navigation dependency to a DocumentAction.
 */
package app.bookpage.action;

import app.discovery.events.RemoteNavigation;

import dagger.MembersInjector;

public abstract class DocumentActionMembersInjector implements MembersInjector<DocumentAction> {
  public static void injectDependency(DocumentAction instance, RemoteNavigation dependency) {
    instance.remoteNavigation = dependency;
  }
}
