/*
 * Static Dagger member-injection helpers for AudioBookmarksPageFragment: injectRepository sets
 * annotationRepository and injectAnnotationStore sets annotationDao, each writing one
 * package-visible field directly.
 */
package annotation.pages;

import annotation.bridge.AnnotationDao;
import app.audio4.AudioSessionLogger;

import dagger.MembersInjector;

public abstract class AudioBookmarksPageFragmentInjector implements MembersInjector<AudioBookmarksPageFragment> {
    public static void injectRepository(AudioBookmarksPageFragment instance, AudioSessionLogger audioAnalytics) {
        instance.annotationRepository = audioAnalytics;
    }

    public static void injectAnnotationStore(AudioBookmarksPageFragment instance, AnnotationDao annotationDao) {
        instance.annotationDao = annotationDao;
    }
}
