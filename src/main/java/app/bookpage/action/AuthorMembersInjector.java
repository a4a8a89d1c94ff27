/*
 * Sets the accountFlowNavigation field of an AuthorAction directly for dependency injection, so
 * that field must stay non-private.
 */
package app.bookpage.action;

import app.document.state.AccountFlowNavigation;

import dagger.MembersInjector;

public abstract class AuthorMembersInjector implements MembersInjector<AuthorAction> {
  public static void injectMember(AuthorAction instance, AccountFlowNavigation memberInjectedType) {
    instance.accountFlowNavigation = memberInjectedType;
  }
}
