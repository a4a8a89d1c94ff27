/*
 * Carries the saved playback state of one media annotation (page index, object number, playing
 * flag and position) and flattens it into an Android Parcel so it can be written and read back.
 */
package com.pspdfkit.internal.views.document.media;

import android.os.Parcel;
import android.os.Parcelable;

public class PageMediaInfo implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor, which must read fields in the
     * same order that writeToParcel writes them.
     */
    public static final Creator<PageMediaInfo> CREATOR = new Creator<PageMediaInfo>() {
        @Override
        public PageMediaInfo createFromParcel(Parcel source) {
            return new PageMediaInfo( source );
        }

        @Override
        public PageMediaInfo[] newArray(int size) {
            return new PageMediaInfo[size];
        }
    };

    /** Index of the page with the media. */
    private final int pageIndex;
    /** Object number of the media annotation. */
    private final int objectNumber;
    /** Whether the media was or is playing. */
    private boolean playing = true;
    /** Playback position of the media. */
    private int position = 0;

    public PageMediaInfo(final int pageIndex, final int objectNumber, final boolean playing, final int position) {
        this.pageIndex = pageIndex;
        this.objectNumber = objectNumber;
        this.playing = playing;
        this.position = position;
    }

    public int getObjectNumber() {
        return objectNumber;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( this.pageIndex );
        dest.writeInt( this.objectNumber );
        // The boolean is stored as one byte, 1 for playing and 0 otherwise; reading treats any
        // non-zero byte as playing.
        dest.writeByte( (byte) (this.playing ? 1 : 0) );
        dest.writeInt( this.position );
    }

    /**
     * Reads mirror the write order: pageIndex, objectNumber, playing byte, position. Changing one
     * side without the other shifts every later value.
     */
    protected PageMediaInfo(Parcel in) {
        this.pageIndex = in.readInt();
        this.objectNumber = in.readInt();
        this.playing = in.readByte() != 0;
        this.position = in.readInt();
    }
}
