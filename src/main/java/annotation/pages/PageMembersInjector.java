/*
 * Dagger member injection that sets AudioChaptersView.presenter to the supplied ChapterListView.
 */
package annotation.pages;

import dagger.MembersInjector;

public abstract class PageMembersInjector implements MembersInjector<AudioChaptersView> {
    public static void injectInteractor(AudioChaptersView instance, ChapterListView presenter) {
        instance.presenter = presenter;
    }
}
