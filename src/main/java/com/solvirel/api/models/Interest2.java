/*
 * Models an interest with an id, titles, a parent id, nested sub-interests and available content
 * types, and lets it cross Android components as a Parcelable. equals and hashCode use only id and
 * title, so two instances with the same pair are equal even when their other fields differ.
 * writeToParcel and the Parcel constructor must handle the ten fields in the same order and with
 * the same types. Sub-interests travel recursively through Interest2.CREATOR.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

import java.util.Objects;

public class Interest2 extends BaseDocumentModel implements Parcelable {

    private int id;
    private String title;
    private String short_title;
    private int parent_id;
    private Interest2[] sub_interests;
    private boolean is_group;
    private String analytics_id;
    private String icon_type;
    private ContentType[] available_content_types;
    private boolean is_article_publication;

    public Interest2() {
        // Required empty constructor.
    }

    public Interest2(int id) {
        this.id = id;
    }

    public Interest2(int id, String title) {
        this.id = id;
        this.title = title;
    }


    public Interest2(int id, String title, String short_title, boolean is_group, String analyticsId) {
        this.id = id;
        this.title = title;
        this.short_title = short_title;
        this.is_group = is_group;
        this.analytics_id = analyticsId;
    }

    public ContentType[] getAvailableContentTypes() {
        return available_content_types;
    }

    /**
     * Returns the available type whose getName() matches the requested one. If the argument is
     * null or nothing matches, it falls back to the first available type. If the array is null or
     * empty, it returns null. For example, with available types [a, b], asking for b gives b and
     * asking for c gives a.
     */
    public ContentType getContentType(ContentType contentType) {
        ContentType[] types = this.getAvailableContentTypes();
        if (contentType != null && types != null) {
            for (ContentType type : types) {
                if (contentType.getName().equals(type.getName())) {
                    return type;
                }
            }
        }
        return types != null && types.length > 0 ? types[0] : null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Interest2[] getSubInterests() {
        return sub_interests;
    }

    public void setSubInterests(Interest2[] subInterests) {
        this.sub_interests = subInterests;
    }

    public String getAnalyticsId() {
        return analytics_id;
    }

    public void setAnalytics_id(String analytics_id) {
        this.analytics_id = analytics_id;
    }

    public int getParentId() {
        return this.parent_id;
    }

    public boolean isArticlePublication() {
        return this.is_article_publication;
    }

    public String getShortTitle() {
        return this.short_title;
    }

    public String getIconType() {
        return this.icon_type;
    }

    public boolean isGroup() {
        return is_group;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof Interest2)) {
            return false;
        }

        final Interest2 comparable = (Interest2) obj;
        // The other id is autoboxed, so this compares int values; Objects.equals counts two null
        // titles as equal.
        return Integer.valueOf(id).equals(comparable.id) && Objects.equals(title, comparable.title);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects always have equal
        // hashes.
        return Objects.hash(id, title);
    }

    // Parcelling part
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.short_title);
        dest.writeInt(this.parent_id);
        // A null array is written as a marker that createTypedArray reads back as null.
        dest.writeTypedArray(this.sub_interests, flags);
        dest.writeTypedArray(this.available_content_types, flags);
        // Each boolean is stored as a single byte, 1 or 0.
        dest.writeByte((byte) (this.is_group ? 1 : 0));
        dest.writeByte((byte) (this.is_article_publication ? 1 : 0));
        dest.writeString(this.analytics_id);
        dest.writeString(this.icon_type);
    }

    /**
     * Reads must follow writeToParcel's order exactly, because any shift misreads every later
     * field.
     */
    protected Interest2(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.short_title = in.readString();
        this.parent_id = in.readInt();
        this.sub_interests = in.createTypedArray(Interest2.CREATOR);
        this.available_content_types = in.createTypedArray(ContentType.CREATOR);
        // Any byte other than 0 reads back as true.
        this.is_group = in.readByte() != 0;
        this.is_article_publication = in.readByte() != 0;
        this.analytics_id = in.readString();
        this.icon_type = in.readString();
    }

    /**
     * Android rebuilds parcelled instances through this static CREATOR field, including the
     * sub-interests read above.
     */
    public static final Parcelable.Creator<Interest2> CREATOR = new Parcelable.Creator<Interest2>() {
        public Interest2 createFromParcel(Parcel source) {
            return new Interest2(source);
        }

        public Interest2[] newArray(int size) {
            return new Interest2[size];
        }
    };
}
