/*
 * Dagger member-injection helper whose injectListener writes the DocumentActionListener directly
 * into the item's podcastEpisodeMetadataPresenter field, so that field must stay package-visible.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

public abstract class SavedItemWithProgressInjector implements MembersInjector {

    public static void injectListener(SavedItemWithProgress savedItemWithProgress, DocumentActionListener documentActionListener) {
        savedItemWithProgress.podcastEpisodeMetadataPresenter = documentActionListener;
    }
}
