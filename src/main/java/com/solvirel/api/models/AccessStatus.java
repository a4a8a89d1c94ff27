/*
 * Parcelable value that holds an access level, a reason code and a message, each with a getter and
 * a setter. The LEVEL_ and CODE_ constants name the values that the two int fields may hold.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessStatus implements Parcelable {

    /**
     * Access levels run numerically from unknown (-1) through none and preview up to full access
     * (2).
     */
    public static final int LEVEL_UNKNOWN = -1;
    public static final int LEVEL_NO_ACCESS = 0;
    public static final int LEVEL_PREVIEW_ACCESS = 1;
    public static final int LEVEL_FULL_ACCESS = 2;

    public static final int CODE_UNAVAILABLE = 0;
    public static final int CODE_GEORESTRICTED = 1;
    public static final int CODE_DEVICE_LIMIT_REACHED = 2;
    public static final int CODE_UPDATE_APP = 3;
    public static final int CODE_MIGRATED_AUDIOBOOK = 4;
    public static final int CODE_NEEDS_UPGRADE = 5;

    private int level;
    private int code;
    private String message;

    public static final Parcelable.Creator<AccessStatus> CREATOR = new Parcelable.Creator<AccessStatus>() {
        @Override
        public AccessStatus createFromParcel(Parcel source) {
            return new AccessStatus(source);
        }

        @Override
        public AccessStatus[] newArray(int size) {
            return new AccessStatus[size];
        }
    };

    /**
     * A default instance grants full access. Its code stays 0, the same value as CODE_UNAVAILABLE,
     * and its message stays null.
     */
    public AccessStatus() {
        level = LEVEL_FULL_ACCESS;
    }

    public AccessStatus(int level, int code, String message) {
        this.level = level;
        this.code = code;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Field order here must match the Parcel constructor, which reads level, code and message back
     * in the same sequence. Changing one side without the other corrupts every unparcelled
     * instance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    protected AccessStatus(Parcel in) {
        this.level = LEVEL_FULL_ACCESS;
        this.level = in.readInt();
        this.code = in.readInt();
        this.message = in.readString();
    }
}
