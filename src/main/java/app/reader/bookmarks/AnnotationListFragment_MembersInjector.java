package app.reader.bookmarks;

import annotation.bridge.AnnotationDao;

import dagger.MembersInjector;

/**
 * Dagger member injector for AnnotationListFragment: a static setter for its injected field, which stays
 * package-private because this class shares its package.
 */
public abstract class AnnotationListFragment_MembersInjector implements MembersInjector<AnnotationListFragment> {
  public static void injectAnnotationDao(AnnotationListFragment instance, AnnotationDao annotationDao) {
    instance.annotationDao = annotationDao;
  }
}
