/*
 * Names where a document list came from, optionally tied to a title string resource. It is
 * Parcelable by name: writeToParcel writes the constant's name and CREATOR reads it back with
 * valueOf, so renaming a constant breaks parcels written under the old name.
 */
package app.library2;

import app.resources.ResTypeF;

import android.os.Parcel;
import android.os.Parcelable;

public enum ListOrigin implements Parcelable {
    AVAILABLE_SOON,
    LIBRARY(ResTypeF.library_title),
    LIBRARY_TAB(ResTypeF.library_tab_title),
    HISTORY_TAB(ResTypeF.library_tab_title),
    FOLLOWING_TAB,
    ISSUE_LIST,
    TOP_CHARTS,
    STORED_OFFLINE,
    USER_COLLECTION(ResTypeF.user_collection_title),
    OTHER_USER_COLLECTION(ResTypeF.other_user_collection_title),
    EDITORIAL_LIST,
    ALGORITHMIC_LIST,
    INTEREST_LIST;
    
    public static final Parcelable.Creator<ListOrigin> CREATOR = new Parcelable.Creator<ListOrigin>() {
        @Override
        public ListOrigin createFromParcel(Parcel source) {
            return ListOrigin.valueOf(source.readString());
        }

        @Override
        public ListOrigin[] newArray(int size) {
            return new ListOrigin[size];
        }
    };
    /**
     * LIBRARY_TAB and HISTORY_TAB point at the same title resource, so only their names tell them
     * apart.
     */
    private final int titleRes;

    ListOrigin(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public boolean hasTitleRes() {
        return this.titleRes != -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    // -1 marks an origin without a title resource.
    ListOrigin() {
        this.titleRes = -1;
    }
}
