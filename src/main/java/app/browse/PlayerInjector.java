/*
 * Fills an IssueFollowFragment with two dependencies. Go by the parameter types: injectEventBus
 * stores the Logger2 and injectSettings stores the ViewPublicationIssuesUseCase.
 */
package app.browse;

import dagger.MembersInjector;

import logging.Logger2;

import app.unfollow.ViewPublicationIssuesUseCase;

public abstract class PlayerInjector implements MembersInjector<IssueFollowFragment> {
  public static void injectEventBus(IssueFollowFragment instance, Logger2 eventBus) {
    instance.logger = eventBus;
  }

  public static void injectSettings(IssueFollowFragment instance,
      ViewPublicationIssuesUseCase settings) {
    instance.useCase = settings;
  }
}
