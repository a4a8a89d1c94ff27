/*
 * Carries a document push message and moves it between Android components as a Parcelable.
 * fromPushDocument turns the message into a Document, and CREATOR lets the platform rebuild
 * instances through the protected Parcel constructor. A Parcel has no field names, so
 * writeToParcel and that constructor have to handle the seven fields in the same order.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PushDocumentMessage implements Parcelable {
    /**
     * Construct a {@link Document} object from a PushDocumentMessage object
     *
     * @param pushDocument a non-null PushDocumentMessage object
     * @return a new Document object, never null
     */
    public static Document fromPushDocument(@NonNull PushDocumentMessage pushDocument) {
        // Only the id, the title and the document type reach the Document. The push title, both
        // message texts and the publication name are left behind.
        final Document doc = new Document();
        doc.setId(pushDocument.getDocId());
        doc.setTitle(pushDocument.getDocTitle());
        doc.setDocumentType(pushDocument.getDocType());
        return doc;
    }

    /**
     * The platform looks up this static CREATOR by name when it unparcels an instance. Removing it
     * or renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<PushDocumentMessage> CREATOR = new Parcelable.Creator<PushDocumentMessage>() {
        @Override
        public PushDocumentMessage createFromParcel(Parcel source) {
            return new PushDocumentMessage(source);
        }

        @Override
        public PushDocumentMessage[] newArray(int size) {
            return new PushDocumentMessage[size];
        }
    };
    private String title;
    private String message;
    private String long_message;
    private int doc_id;
    private String doc_title;
    private String doc_type;
    private String publication_name;

    /**
     * The parameter titie fills the title field.
     */
    public PushDocumentMessage(String titie, String message, String long_message, int doc_id, String doc_title, String doc_type, String publication_name) {
        this.title = titie;
        this.message = message;
        this.long_message = long_message;
        this.doc_id = doc_id;
        this.doc_title = doc_title;
        this.doc_type = doc_type;
        this.publication_name = publication_name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public int getDocId() {
        return doc_id;
    }

    public String getDocTitle() {
        return doc_title;
    }

    public String getDocType() {
        return doc_type;
    }

    public String getLongMessage() {
        return long_message;
    }

    public String getMessage() {
        return message;
    }

    public String getPublicationName() {
        return publication_name;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is title, message, long_message, doc_id, doc_title, doc_type,
        // publication_name. If a field is added or moved on one side only, every later value is
        // read into the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.long_message);
        dest.writeInt(this.doc_id);
        dest.writeString(this.doc_title);
        dest.writeString(this.doc_type);
        dest.writeString(this.publication_name);
    }

    /**
     * With this constructor every string stays null and doc_id stays 0 until fields are filled in
     * some other way.
     */
    public PushDocumentMessage() {
        // Explicit default constructor
    }

    /**
     * The reads follow the write order in writeToParcel exactly.
     */
    protected PushDocumentMessage(Parcel parcel) {
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.long_message = parcel.readString();
        this.doc_id = parcel.readInt();
        this.doc_title = parcel.readString();
        this.doc_type = parcel.readString();
        this.publication_name = parcel.readString();
    }
}
