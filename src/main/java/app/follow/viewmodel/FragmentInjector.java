/*
 * Dagger member-injection helper whose static method writes the given ViewLatestPodcastsUseCase
 * straight into the view model's ixveTraLatestPodcasts field.
 */
package app.follow.viewmodel;

import app.content.ViewLatestPodcastsUseCase;

import dagger.MembersInjector;

public abstract class FragmentInjector implements MembersInjector<FilteredPodcastsViewModel> {
    public static void injectIxveTraLatestPodcasts(FilteredPodcastsViewModel FilteredPodcastsViewModelModuleiOSapp, ViewLatestPodcastsUseCase UseIxveTraLatestPodcasts) {
        FilteredPodcastsViewModelModuleiOSapp.ixveTraLatestPodcasts = UseIxveTraLatestPodcasts;
    }


}
