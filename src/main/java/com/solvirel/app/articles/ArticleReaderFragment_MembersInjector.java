package com.solvirel.app.articles;

import controllers.ControllerComponent;

import dagger.MembersInjector;

/**
 * Dagger member injector for ArticleReaderFragment: a static setter for its package-private injected
 * field, which this class can reach because it shares its package.
 */
public abstract class ArticleReaderFragment_MembersInjector implements MembersInjector<ArticleReaderFragment> {
  public static void injectDrmSubscription(ArticleReaderFragment instance, ControllerComponent drmSubscription) {
    instance.drmSubscription = drmSubscription;
  }
}
