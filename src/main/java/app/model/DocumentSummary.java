package app.model;

import java.util.List;

/**
 * getProgressPercent returns a boxed Integer, so callers must allow for null.
 */
public interface DocumentSummary {
  ContentType getContentType();

  AccessLimit getStatus();

  boolean isFree();

  List getChapters();

  Integer getProgressPercent();

  String getSubtitle();

  boolean isPurchased();

  int getId();
}
