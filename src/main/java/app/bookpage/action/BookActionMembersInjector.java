/*
 * Dagger members injector that assigns the account flow navigation dependency to a BookAction.
 */
package app.bookpage.action;

import app.document.state.AccountFlowNavigation;

import dagger.MembersInjector;

public abstract class BookActionMembersInjector implements MembersInjector<BookAction> {
  public static void injectDependency(BookAction instance, AccountFlowNavigation dependency) {
    instance.accountFlowNavigation = dependency;
  }
}
