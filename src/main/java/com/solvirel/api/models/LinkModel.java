package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing a link to another resource
 * 
 */
public class LinkModel implements Parcelable {

    private String url;

    /**
     * Leaves url null, and getUrl returns it unchanged.
     */
    public LinkModel() {
        // Required empty constructor.
    }

    /**
     * Returns the url field of this model
     * 
     * @return The url of this model's resource
     */
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url is written. The Parcel constructor reads that one string back, and a null url
        // comes back null.
        dest.writeString(this.url);
    }

    public LinkModel(String url) {
        this.url = url;
    }

    protected LinkModel(Parcel in) {
        this.url = in.readString();
    }

    public static final Parcelable.Creator<LinkModel> CREATOR = new Parcelable.Creator<LinkModel>() {
        public LinkModel createFromParcel(Parcel source) {
            return new LinkModel(source);
        }

        public LinkModel[] newArray(int size) {
            return new LinkModel[size];
        }
    };
}
