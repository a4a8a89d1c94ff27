/*
 * Builds a notification model from a push payload's string map and carries it between components
 * as a Parcelable. fromData takes the type, the title and a message, which comes from "message" or
 * else from "body". It also parses the JSON held under "data" into a UserUpdate with the shared
 * Gson instance. writeToParcel and the Parcel constructor share one field order: type, title,
 * message, then data.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.JsonSyntaxException;

import java.util.Map;

import db.GsonProvider;
import app.injection2.Log;

public class PushNotification implements Parcelable {
    private static final String TAG = PushNotification.class.getSimpleName();

    private static final String NOTIFICATION_KEY_TYPE = "type";
    private static final String NOTIFICATION_KEY_TITLE = "title";
    private static final String NOTIFICATION_KEY_MESSAGE = "message";
    private static final String NOTIFICATION_KEY_BODY = "body";
    private static final String NOTIFICATION_KEY_DATA = "data";


    private @NonNull String type;
    private String title;
    private String message;
    private UserUpdate data;

    public static PushNotification fromData(Map<String, String> notificationData) {
        final PushNotification pushNotification = new PushNotification();
        final String type = notificationData.get(NOTIFICATION_KEY_TYPE);
        // A missing type becomes an empty string, so getType on a notification built this way
        // never returns null.
        pushNotification.type = type != null ? type : "";

        final String title = notificationData.get(NOTIFICATION_KEY_TITLE);
        pushNotification.title = title;

        // "message" takes priority. If both keys are present, body is ignored, and if neither is
        // present, message stays null.
        if (notificationData.containsKey(NOTIFICATION_KEY_MESSAGE)) {
            pushNotification.message = notificationData.get(NOTIFICATION_KEY_MESSAGE);
        } else if (notificationData.containsKey(NOTIFICATION_KEY_BODY)) {
            pushNotification.message = notificationData.get(NOTIFICATION_KEY_BODY);
        }

        // Bad JSON is logged and data stays null, but the notification is still returned with its
        // other fields set.
        if (notificationData.containsKey(NOTIFICATION_KEY_DATA)) {
            try {
                final UserUpdate data = GsonProvider.getGson().fromJson(notificationData.get(NOTIFICATION_KEY_DATA), UserUpdate.class);
                pushNotification.data = data;
            } catch (JsonSyntaxException e) {
                Log.fatalWithTag(TAG, "Json syntax exception in push payload");
            }
        }

        return pushNotification;
    }

    public PushNotification() {
        // Explicit default constructor
    }

    public PushNotification(@NonNull String type, String title, String message, UserUpdate data) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public UserUpdate getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public @NonNull String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.message);
        // writeParcelable records the object's class so the reader can rebuild it, which is why
        // the reader passes UserUpdate's class loader. A null data is written as null and read
        // back as null.
        dest.writeParcelable(this.data, flags);
    }

    protected PushNotification(Parcel parcel) {
        this.type = parcel.readString();
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.data = parcel.readParcelable(UserUpdate.class.getClassLoader());
    }


    /**
     * The platform uses CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PushNotification> CREATOR = new Creator<PushNotification>() {
        @Override
        public PushNotification createFromParcel(Parcel source) {
            return new PushNotification(source);
        }

        @Override
        public PushNotification[] newArray(int size) {
            return new PushNotification[size];
        }
    };
}
