/*
 * Pairs a type string with a label string and can travel as a Parcel.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class TypedLabel extends BaseDocumentModel implements Parcelable {

    private String type;
    private String label;


    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before label, and the Parcel constructor reads them in that same order.
        dest.writeString(this.type);
        dest.writeString(this.label);
    }

    /**
     * Private, so Parcel input reaches it only through CREATOR.
     */
    private TypedLabel(Parcel in) {
        this.type = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<TypedLabel> CREATOR = new Parcelable.Creator<TypedLabel>() {
        public TypedLabel createFromParcel(Parcel source) {
            return new TypedLabel(source);
        }

        public TypedLabel[] newArray(int size) {
            return new TypedLabel[size];
        }
    };

    public TypedLabel() {
    }

    public TypedLabel(String type, String label) {
        this.type = type;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

}
