/*
 * Dagger factory for NavigateToPodcastAllEpisodesCase: get() resolves a NavigationController from
 * repository and a Logger2 from preferences, then passes both to newInstance, building a fresh
 * instance on every call.
 */
package app.podcast.navigation;

import In.a_2;

import app.data.NavigationController;

import logging.Logger2;

import dagger.internal.Factory;

public final class DetailViewModelFactory implements Factory {
    private final a_2 preferences;
    private final a_2 repository;

    public DetailViewModelFactory(a_2 repository, a_2 preferences){
        this.repository = repository;
        this.preferences = preferences;
    }

    public static NavigateToPodcastAllEpisodesCase newInstance(NavigationController downloadMetadataServiceProvider, Logger2 prefs) {
        return new NavigateToPodcastAllEpisodesCase(downloadMetadataServiceProvider, prefs);
    }

    @Override
    public NavigateToPodcastAllEpisodesCase get() {
        // Order matters here: the constructor takes the controller first and the logger second,
        // matching these casts; a source yielding another type fails with ClassCastException.
        return newInstance((NavigationController) repository.get(), (Logger2) preferences.get());

    }

    public static DetailViewModelFactory create(a_2 repository, a_2 preferences) {
        return new DetailViewModelFactory(repository, preferences);
    }
}
