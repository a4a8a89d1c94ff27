/*
 * Builds RecentTitlesListener instances for Dagger: get() reads a RecentTitlesStore from the held
 * a_2 on each call and hands it to newInstance, so every call yields a new listener.
 */
package app.audio.tracking;

import In.a_2;

import dagger.internal.Factory;

import app.viewer.RecentTitlesStore;

public final class DownloadFactory implements Factory {
  private final a_2 provider;

  public DownloadFactory(a_2 provider) {
    this.provider = provider;
  }

  public static DownloadFactory create(a_2 provider) {
    return new DownloadFactory(provider);
  }

  public static RecentTitlesListener newInstance(RecentTitlesStore recentTitlesStore) {
    return new RecentTitlesListener(recentTitlesStore);
  }

  @Override
  public RecentTitlesListener get() {
    return newInstance((RecentTitlesStore) this.provider.get());
  }
}
