package app.model;

import java.util.List;

/**
 * Read-only document view. getChapters returns a raw List with no element type.
 */
public interface Document2 {
  ContentType getContentType();

  AccessLimit getStatus();

  EpubAccessToken getCover();

  List getChapters();

  int getId();

  int getPageCount();

  String getTitle();
}
