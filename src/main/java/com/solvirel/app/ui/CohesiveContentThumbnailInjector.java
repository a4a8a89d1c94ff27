/*
 * Dagger member-injection helper whose injectListener writes the given DocumentActionListener
 * directly into the thumbnail's podcastEpisodeMetadataPresenter field, so that field must not be
 * private.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

public abstract class CohesiveContentThumbnailInjector implements MembersInjector {

    public static void injectListener(CohesiveContentThumbnail cohesiveContentThumbnail, DocumentActionListener documentActionListener) {
        cohesiveContentThumbnail.podcastEpisodeMetadataPresenter = documentActionListener;
    }
}
