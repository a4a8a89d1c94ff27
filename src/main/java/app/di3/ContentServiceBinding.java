/*
 * Static helper that binds ContentService to the ContentServiceImpl passed in, via
 * ContentModule.provideContentService, throwing on a null result; the abstract class holds no
 * state.
 */
package app.di3;

import app.content.impl.ContentServiceImpl;

import app.content.ContentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContentServiceBinding implements Factory<ContentService> {
  @SuppressWarnings("unused")
  public static ContentService provideContentService(ContentModule instance, ContentServiceImpl contentServiceImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentService(contentServiceImpl));
  }
}
