/*
 * Holds one page of a document list, with a has-more-pages flag, a compilation id and an analytics
 * id.
 */
package com.solvirel.api.models;

import db.BaseDocumentModel;

public class DocumentCompilation extends BaseDocumentModel {

  private Document[] documents;

  private boolean has_more_pages;

  private String compilation_id;
  private String analytics_id;

  public String getAnalyticsId() {
    return analytics_id;
  }

  public DocumentCompilation() {
  }

  public String getCompilationId() {
    return compilation_id;
  }

  public Document[] getDocuments() {
    return documents;
  }

  /**
   * True only for a non-null array with at least one element; a null array and an empty array both
   * return false.
   */
  public boolean hasDocuments() {
    return documents != null && documents.length > 0;
  }

  public boolean hasMorePages() {
    return has_more_pages;
  }

  public DocumentCompilation(Document[] documents, boolean hasMorePages, String compilationId, String analyticsId) {
    this.documents = documents;
    has_more_pages = hasMorePages;
    compilation_id = compilationId;
    analytics_id = analyticsId;
  }
}
