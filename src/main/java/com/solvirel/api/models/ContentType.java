/*
 * Holds one content kind's name, title, subtitle, type and analytics id, filled through setters
 * and carried between Android components as a Parcelable. Equality and hashing use only name,
 * title and subtitle. Two instances that differ just in type or analytics id are therefore equal
 * and count as one key in sets and maps.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A kind of content the home and discover pages are split by ("mixed", "audiobooks", ...), with
 * the title and subtitle shown for it.
 */
public class ContentType implements Parcelable {

    private String name;
    private String title;
    private String subtitle;
    private String type;
    private String analytics_id;

    public ContentType() {
        // Required empty constructor.
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * The analytics key the name is logged under.
     */
    public String getType() {
        return type;
    }

    public String getAnalyticsId() {
        return analytics_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ContentType)) {
            return false;
        }
        final ContentType other = (ContentType) obj;
        // Objects.equals treats two null fields as equal, so two empty instances are equal.
        return Objects.equals(name, other.name) && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, title, subtitle);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position, not by name, so this order must match the Parcel
        // constructor exactly. A new field goes in the same place in both.
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(type);
        dest.writeString(analytics_id);
    }

    /**
     * Null strings survive the round trip, since writeString and readString carry null.
     */
    protected ContentType(Parcel in) {
        name = in.readString();
        title = in.readString();
        subtitle = in.readString();
        type = in.readString();
        analytics_id = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances; newArray supplies typed
     * arrays of them.
     */
    public static final Parcelable.Creator<ContentType> CREATOR = new Parcelable.Creator<ContentType>() {
        public ContentType createFromParcel(Parcel source) {
            return new ContentType(source);
        }

        public ContentType[] newArray(int size) {
            return new ContentType[size];
        }
    };
}
