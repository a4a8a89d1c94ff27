/*
 * Holds a page range within one document, with its id, type and title. It can be passed between
 * Android components as a Parcelable. The reader getters return the start and end shifted down by
 * one.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class DocumentPageRange extends BaseDocumentModel implements Parcelable {
  private int document_id;
  private String document_type;
  private String title;
  private int page_start;
  private int page_end;

  public DocumentPageRange() {
  }

  public int getDocumentId() {
    return document_id;
  }

  public String getDocumentType() {
    return document_type;
  }

  public int getPageEnd() {
    return page_end;
  }

  public int getPageStart() {
    return page_start;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Subtracts one from the stored end: page_end 10 returns 9. A stored 0 returns -1, and nothing
   * here checks the range.
   */
  public int getReaderPageEnd() {
    return page_end - 1;
  }

  /**
   * Subtracts one in the same way as getReaderPageEnd: page_start 1 returns 0. Nothing checks that
   * start is at most end.
   */
  public int getReaderPageStart() {
    return page_start - 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.document_id);
    dest.writeString(this.document_type);
    dest.writeString(this.title);
    dest.writeInt(this.page_start);
    dest.writeInt(this.page_end);
  }

  /**
   * document_type is not a parameter, so it stays null for ranges built here; writeString and
   * readString carry that null across a Parcel.
   */
  public DocumentPageRange(String title, int documentId, int pageStart, int pageEnd) {
    this.title = title;
    this.document_id = documentId;
    this.page_start = pageStart;
    this.page_end = pageEnd;
  }

  protected DocumentPageRange(Parcel in) {
    this.document_id = in.readInt();
    this.document_type = in.readString();
    this.title = in.readString();
    this.page_start = in.readInt();
    this.page_end = in.readInt();
  }

  public static final Creator<DocumentPageRange> CREATOR = new Creator<DocumentPageRange>() {
    @Override
    public DocumentPageRange createFromParcel(Parcel source) {
      return new DocumentPageRange(source);
    }

    @Override
    public DocumentPageRange[] newArray(int size) {
      return new DocumentPageRange[size];
    }
  };
}
