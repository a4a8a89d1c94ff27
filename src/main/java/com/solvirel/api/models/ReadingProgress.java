/*
 * Records how far a document was read: the document id, a time, an offset with its unit, a
 * percentage and the device it came from. Values arrive through the constructors and are exposed
 * read-only. toString gives a one-line dump for logs, and the Parcelable code lets the object move
 * between Android components.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import db.BaseDocumentModel;

public class ReadingProgress extends BaseDocumentModel implements Parcelable {
    // Units in which an offset can be given
    public enum OffsetType {
        /**
         * Constant names are lowercase, so OffsetType.valueOf accepts an offset_type string such
         * as "page" directly; the field itself stays a String.
         */
        character, page, ms
    }

    private int doc_id;
    private int timestamp;
    private boolean from_current_device;
    private double offset;
    private String offset_type;
    private double percentage;
    private String device_name;

    public ReadingProgress() {
    }

    public ReadingProgress(int doc_id, int timestamp, boolean from_current_device, double offset, String offset_type, double percentage, String device_name) {
        this.doc_id = doc_id;
        this.timestamp = timestamp;
        this.from_current_device = from_current_device;
        this.offset = offset;
        this.offset_type = offset_type;
        this.percentage = percentage;
        this.device_name = device_name;
    }

    public String getDeviceName() {
        return device_name;
    }

    public int getDocId() {
        return doc_id;
    }

    public double getOffset() {
        return offset;
    }

    public String getOffsetType() {
        return offset_type;
    }

    public double getPercentage() {
        return percentage;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public boolean isFromCurrentDevice() {
        return from_current_device;
    }

    @NonNull
    @Override
    public String toString() {
        // Strings are wrapped in single quotes so that an empty device name or offset type stays
        // visible in the output.
        return "Progress{" +
                "doc_id=" + doc_id +
                ", timestamp=" + timestamp +
                ", from_current_device=" + from_current_device +
                ", offset=" + offset +
                ", offset_type='" + offset_type + '\'' +
                ", percentage=" + percentage +
                ", device_name='" + device_name + '\'' +
                '}';
    }

    // Implementation of android's parcelable interface

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(this.doc_id);
        dest.writeInt(this.timestamp);
        // Unlike the other models here, the boolean is written as a single byte, so the reader
        // must use readByte, not readInt, to stay aligned.
        dest.writeByte(this.from_current_device ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.offset);
        dest.writeString(this.offset_type);
        dest.writeDouble(this.percentage);
        dest.writeString(this.device_name);
    }

    protected ReadingProgress(Parcel in) {
        // Reads the seven fields in the same order writeToParcel writes them; any change to one
        // method must be mirrored in the other.
        this.doc_id = in.readInt();
        this.timestamp = in.readInt();
        this.from_current_device = in.readByte() != 0;
        this.offset = in.readDouble();
        this.offset_type = in.readString();
        this.percentage = in.readDouble();
        this.device_name = in.readString();
    }

    /**
     * Android looks up this static field to rebuild progress objects from a Parcel.
     */
    public static final Creator<ReadingProgress> CREATOR = new Creator<ReadingProgress>() {
        @Override
        public ReadingProgress createFromParcel(Parcel source) {
            return new ReadingProgress(source);
        }

        @Override
        public ReadingProgress[] newArray(int size) {
            return new ReadingProgress[size];
        }
    };
}
