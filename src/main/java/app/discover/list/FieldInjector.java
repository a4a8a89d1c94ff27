/*
 * Assigns the given listener to a DocumentListItemDelegate's podcastEpisodeMetadataPresenter
 * field, as a Dagger members-injection step.
 */
package app.discover.list;

import com.solvirel.app.ui.DocumentActionListener;

import dagger.MembersInjector;

public abstract class FieldInjector implements MembersInjector<DocumentListItemDelegate> {
    public FieldInjector() {
    }

    public static void injectFragmentDependency(DocumentListItemDelegate instance, DocumentActionListener listener) {
        instance.podcastEpisodeMetadataPresenter = listener;
    }
}
