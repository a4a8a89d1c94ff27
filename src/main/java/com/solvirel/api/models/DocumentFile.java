/*
 * Holds one file entry for a document, with an id, a numeric status, a byte size, a file type and
 * the associated Document. It can be passed between Android components as a Parcelable.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class DocumentFile extends BaseDocumentModel implements Parcelable {
    /**
     * Named status values; getStatus returns the raw int, and callers compare it against these
     * constants themselves.
     */
    public static final int STATUS_NONEXISTANT = 1;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DELETED = 21;

    private int id;
    private int status;
    private long filesize;
    private String filetype;
    private Document doc;

    public DocumentFile() {
    }

    public Document getDoc() {
        return doc;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getFiletype() {
        return filetype;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.status);
        dest.writeLong(this.filesize);
        dest.writeString(this.filetype);
        // The nested Document is written as a Parcelable, so Document must implement Parcelable
        // itself.
        dest.writeParcelable(this.doc, flags);
    }

    public DocumentFile(int id, int status, long filesize, String filetype, Document doc) {
        this.id = id;
        this.status = status;
        this.filesize = filesize;
        this.filetype = filetype;
        this.doc = doc;
    }

    /**
     * Reads in the same order as writeToParcel. It passes Document's class loader so that
     * readParcelable can find the nested Document's creator.
     */
    protected DocumentFile(Parcel in) {
        this.id = in.readInt();
        this.status = in.readInt();
        this.filesize = in.readLong();
        this.filetype = in.readString();
        this.doc = in.readParcelable(Document.class.getClassLoader());
    }

    /**
     * Android reads this static field by name to rebuild instances from a Parcel; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<DocumentFile> CREATOR = new Parcelable.Creator<DocumentFile>() {
        @Override
        public DocumentFile createFromParcel(Parcel source) {
            return new DocumentFile(source);
        }

        @Override
        public DocumentFile[] newArray(int size) {
            return new DocumentFile[size];
        }
    };
}
