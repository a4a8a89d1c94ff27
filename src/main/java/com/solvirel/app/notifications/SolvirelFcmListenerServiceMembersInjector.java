/*
 * Implements Dagger's member injection for the service by assigning the ContentRepository directly
 * to its package-visible injected field.
 */
package com.solvirel.app.notifications;

import dagger.MembersInjector;

import state.ContentRepository;

public abstract class SolvirelFcmListenerServiceMembersInjector implements MembersInjector<SolvirelFcmListenerService> {
  public static void injectContentRepository(SolvirelFcmListenerService instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
