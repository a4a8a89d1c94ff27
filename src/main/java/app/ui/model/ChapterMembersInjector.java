/*
 * Static setters that write the thumbnail state, logger and toast handler straight into a
 * ThumbnailViewModel's fields, which must therefore be visible within this package. Nothing checks
 * for null, and a repeated call replaces the earlier value.
 */
package app.ui.model;

import app.reader.thumbnail.ThumbnailState;
import dagger.MembersInjector;
import logging.Logger2;
import app.messaging.MessageEventHandler;

public abstract class ChapterMembersInjector implements MembersInjector<ThumbnailViewModel> {
  public static void injectCaseToGetThumbnailData(ThumbnailViewModel instance,
      ThumbnailState caseToGetThumbnailData) {
    instance.caseToGetThumbnailData = caseToGetThumbnailData;
  }

  public static void injectLogger(ThumbnailViewModel instance, Logger2 logger) {
    instance.logger = logger;
  }

  public static void injectToast(ThumbnailViewModel instance, MessageEventHandler toast) {
    instance.toast = toast;
  }
}
