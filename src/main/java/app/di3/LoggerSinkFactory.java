/*
 * Holds one static helper that returns AudioModule.provideChapterListView() and throws
 * NullPointerException if the module yields null.
 */
package app.di3;

import annotation.pages.ChapterListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoggerSinkFactory implements Factory<ChapterListView> {
  public static ChapterListView provideLoggerSink(AudioModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideChapterListView());
  }
}
