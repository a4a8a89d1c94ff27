/*
 * Dagger member-injection helper whose injectListener assigns the DocumentActionListener directly
 * to the target's documentActionListener field, so that field must stay package-visible.
 */
package com.solvirel.app.ui;

import dagger.MembersInjector;

public abstract class OldCarouselPortraitMetadataInjector implements MembersInjector {

    public static void injectListener(OldCarouselPortraitMetadata oldCarouselPortraitMetadata, DocumentActionListener documentActionListener) {
        oldCarouselPortraitMetadata.documentActionListener = documentActionListener;
    }
}
