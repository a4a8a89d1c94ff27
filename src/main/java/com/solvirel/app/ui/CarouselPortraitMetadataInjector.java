/*
 * Dagger member-injection helper whose injectListener stores the given DocumentActionListener
 * directly in the target's podcastEpisodeMetadataPresenter field, so that field must stay visible
 * to this package.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

public abstract class CarouselPortraitMetadataInjector implements MembersInjector {

    public static void injectListener(CarouselPortraitMetadata carouselPortraitMetadata, DocumentActionListener documentActionListener) {
        carouselPortraitMetadata.podcastEpisodeMetadataPresenter = documentActionListener;
    }
}
