/*
 * Describes one download: a document file, a document placeholder with no file path, or a font
 * package, and carries it between components as a Parcelable. Identity rests on fontPackage when
 * it is set, otherwise on docId and filePath, so token, encryption and priority never affect
 * equality or map lookups.
 */
package com.solvirel.data.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvirel.api.models.TokenResponse;

import suppliers.StringUtils;

import java.io.File;

/**
 * A request to download either a document file, a placeholder (no file path) or a font package.
 * A new type of download must keep the equals() and hashCode() methods in sync.
 */
public class DownloadRequest implements Parcelable {

    /**
     * Applied when a new per-document queue is created in FileDownloadManager; a request joining
     * an existing queue is not placed by priority.
     */
    public enum DownloadPriority {
        HIGH, // top of the list
        NORMAL, // bottom of the list
    }

    // Plain download fields
    public final int docId;
    public final String filePath;
    public final boolean encrypted;
    public final TokenResponse accessToken;
    public final DownloadPriority priority;

    public final String fontPackage;

    public DownloadRequest(int docId, String filePath, boolean encrypted,
                           TokenResponse accessToken, DownloadPriority priority) {
        this(docId, filePath, encrypted, accessToken, priority, null);
    }

    public DownloadRequest(String fontPackage, DownloadPriority priority) {
        // Font requests get docId 0, no file path and encrypted true; docId 0 is the queue that
        // FileDownloadManager serves first.
        this(0, null, true, null, priority, fontPackage);
    }

    private DownloadRequest(int docId, String filePath, boolean encrypted, TokenResponse accessToken,
                    DownloadPriority priority, String fontPackage) {
        this.docId = docId;
        this.filePath = filePath;
        this.encrypted = encrypted;
        this.accessToken = accessToken;
        this.priority = priority;
        this.fontPackage = fontPackage;
    }

    //region Getters/Helpers

    public boolean hasFontPackage() {
        return fontPackage != null;
    }

    /**
     * Font requests also have a null filePath, so fontPackage is checked to keep them out of the
     * placeholder case.
     */
    public boolean isPlaceholder() {
        return filePath == null && fontPackage == null;
    }

    //endregion

    //region Equals/HashCode

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadRequest)) {
            return false;
        }

        // With a font package, only fontPackage is compared; docId and filePath are ignored.
        if (fontPackage != null) {
            return fontPackage.equals(((DownloadRequest) o).fontPackage);
        }

        DownloadRequest request = (DownloadRequest) o;

        // Otherwise docId and filePath must both match, with two null paths counting as equal;
        // encrypted, accessToken and priority are never compared.
        boolean ret = true;

        // docId
        ret &= (docId == request.docId);

        // filePath
        ret &= (filePath == null && request.filePath == null)
                || (filePath != null && filePath.equals(request.filePath));

        return ret;
    }

    @Override
    public int hashCode() {
        if (fontPackage != null) {
            return fontPackage.hashCode();
        }

        // Null or empty paths hash like the docId string, e.g. docId 42 hashes as "42"; with a
        // path the key joins docId, separator and path, e.g. "42/book.zip" on Android.
        if (StringUtils.isEmpty(filePath)) {
            return String.valueOf(docId).hashCode();
        } else {
            return (docId + File.separator + filePath).hashCode();
        }
    }

    //endregion

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in constructor order, and the Parcel constructor must read them back
        // in exactly this order.
        dest.writeInt(this.docId);
        dest.writeString(this.filePath);
        dest.writeByte(this.encrypted ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.accessToken, flags);
        // A null priority is written as -1, otherwise its ordinal, so reordering the enum changes
        // what existing parcels decode to.
        dest.writeInt(this.priority == null ? -1 : this.priority.ordinal());
        dest.writeString(this.fontPackage);
    }

    protected DownloadRequest(Parcel in) {
        this.docId = in.readInt();
        this.filePath = in.readString();
        this.encrypted = in.readByte() != 0;
        this.accessToken = in.readParcelable(TokenResponse.class.getClassLoader());
        int tmpPriority = in.readInt();
        this.priority = tmpPriority == -1 ? null : DownloadPriority.values()[tmpPriority];
        this.fontPackage = in.readString();
    }

    public static final Parcelable.Creator<DownloadRequest> CREATOR = new Parcelable.Creator<DownloadRequest>() {
        public DownloadRequest createFromParcel(Parcel source) {
            return new DownloadRequest(source);
        }

        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };

    //endregion

}
