/*
 * Carries an information block's title, description, header and footer and moves them through
 * Android Parcels. writeToParcel writes description, footer, header and title in that order.
 * CREATOR reads them back in the same order into a blank instance, setting the private header and
 * footer through the static setters.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

public class InfoBlock extends BaseDocumentModel implements Parcelable {

    /**
     * Description and title are package-private; header and footer are private and are changed
     * after construction only through the static setters.
     */
    String description;
    private String footer;
    private String header;
    String title;

    public InfoBlock(String title, String description, String header, String footer) {
        this.title = title;
        this.description = description;
        this.header = header;
        this.footer = footer;
    }

    /**
     * Static setters take the target instance explicitly; CREATOR uses them while filling a new
     * block.
     */
    static void setFooter(InfoBlock infoBlock, String footer) {
        infoBlock.footer = footer;
    }

    static void setHeader(InfoBlock infoBlock, String header) {
        infoBlock.header = header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match createFromParcel; null strings are allowed.
        parcel.writeString(description);
        parcel.writeString(footer);
        parcel.writeString(header);
        parcel.writeString(title);
    }

    /**
     * Leaves all four fields null; CREATOR relies on it before filling fields.
     */
    public InfoBlock() {
    }

    public static final Parcelable.Creator<InfoBlock> CREATOR = new Parcelable.Creator<InfoBlock>() {
        @Override
        public InfoBlock createFromParcel(Parcel parcel) {
            // Fields are read in the same order writeToParcel writes them.
            InfoBlock infoBlock = new InfoBlock();
            infoBlock.description = parcel.readString();
            InfoBlock.setFooter(infoBlock, parcel.readString());
            InfoBlock.setHeader(infoBlock, parcel.readString());
            infoBlock.title = parcel.readString();
            return infoBlock;
        }

        @Override
        public InfoBlock[] newArray(int i) {
            return new InfoBlock[i];
        }
    };
}
