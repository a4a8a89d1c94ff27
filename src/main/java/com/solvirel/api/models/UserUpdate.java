/*
 * Bundles a push update, made up of document ids, interest names and ids, nested document messages
 * and an update type, and moves it between Android components as a Parcel. Unlike most models here
 * it does not extend BaseDocumentModel.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserUpdate implements Parcelable {

    /**
     * Value of update_type that marks a dunning update; compare getUpdateType against it.
     */
    public static final String UPDATE_TYPE_DUNNING = "dunning";
    private int[] doc_ids;
    private String[] interest_names;
    private int[] interest_ids;
    private PushDocumentMessage[] children;
    private String update_type;

    public UserUpdate(int[] docIds, PushDocumentMessage[] children, String updateType, String[] interestNames, int[] interestIds) {
        doc_ids = docIds;
        this.children = children;
        update_type = updateType;
        interest_names = interestNames;
        interest_ids = interestIds;
    }

    public UserUpdate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public PushDocumentMessage[] getChildren() {
        return children;
    }

    public int[] getDocIds() {
        return doc_ids;
    }

    public int[] getInterestIds() {
        return interest_ids;
    }

    public String[] getInterestNames() {
        return interest_names;
    }

    public String getUpdateType() {
        return update_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array helpers write a length first, so a null array is restored as null by the
        // matching create calls.
        dest.writeIntArray(this.doc_ids);
        dest.writeStringArray(this.interest_names);
        dest.writeIntArray(this.interest_ids);
        // Each child is written by its own writeToParcel with the given flags; the reader needs
        // PushDocumentMessage.CREATOR to rebuild them at this same position.
        dest.writeTypedArray(this.children, flags);
        dest.writeString(this.update_type);
    }

    private UserUpdate(Parcel in) {
        this.doc_ids = in.createIntArray();
        this.interest_names = in.createStringArray();
        this.interest_ids = in.createIntArray();
        this.children = in.createTypedArray(PushDocumentMessage.CREATOR);
        this.update_type = in.readString();
    }

    public static final Parcelable.Creator<UserUpdate> CREATOR = new Parcelable.Creator<UserUpdate>() {
        public UserUpdate createFromParcel(Parcel source) {
            return new UserUpdate(source);
        }

        public UserUpdate[] newArray(int size) {
            return new UserUpdate[size];
        }
    };
}
