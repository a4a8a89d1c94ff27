/*
 * Parcelable message holding a body, a URL and an analytics id, which cannot be changed after
 * construction. The constructor parameter analyticsId fills the analytics_id field.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class Message2 extends BaseDocumentModel implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes body, url and analytics_id in the order the Parcel constructor reads them back, so
     * both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(analytics_id);
    }

    private String body;
    private String url;
    private String analytics_id;

    public Message2(String body,
                    String url,
                    String analyticsId) {
        this.body = body;
        this.url = url;
        this.analytics_id = analyticsId;
    }

    public String getAnalyticsId() {
        return analytics_id;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    protected Message2(Parcel in) {
        this.body = in.readString();
        this.url = in.readString();
        this.analytics_id = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor. newArray only allocates a typed
     * array of the requested size.
     */
    public static final Creator<Message2> CREATOR = new Creator<Message2>() {
        @Override
        public Message2 createFromParcel(Parcel source) {
            return new Message2(source);
        }

        @Override
        public Message2[] newArray(int size) {
            return new Message2[size];
        }
    };
}
