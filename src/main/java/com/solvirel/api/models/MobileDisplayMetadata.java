/*
 * Carries the display texts and flags for one payment plan and moves them between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the seven fields in
 * the same order, because a Parcel is read back strictly in the order it was written.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import db.BaseDocumentModel;

/**
 * Display metadata of a payment plan.
 */
public class MobileDisplayMetadata extends BaseDocumentModel implements Parcelable {

    private String price_display;
    private boolean price_highlight;
    private String badge_text;
    private String freq_text;
    private String byline;
    private String display_variant;
    private String description;

    public MobileDisplayMetadata(String priceDisplay, boolean priceHighlight, String badgeText, String freqText, String byline, String displayVariant, String description) {
        this.price_display = priceDisplay;
        this.price_highlight = priceHighlight;
        this.badge_text = badgeText;
        this.freq_text = freqText;
        this.byline = byline;
        this.display_variant = displayVariant;
        this.description = description;
    }

    public String getDisplayVariant() {
        return display_variant;
    }

    public String getDescription() {
        return description;
    }

    public String getByline() {
        return byline;
    }

    public String getFreqText() {
        return freq_text;
    }

    public String getBadgeText() {
        return badge_text;
    }

    public boolean isPriceHighlight() {
        return price_highlight;
    }

    public String getPriceDisplay() {
        return price_display;
    }


    ////////// Parcelable


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.price_display);
        // The boolean is carried as an int, 1 for true and 0 for false, and the reader turns it
        // back by testing for non-zero.
        dest.writeInt(this.price_highlight ? 1 : 0);
        dest.writeString(this.badge_text);
        dest.writeString(this.freq_text);
        dest.writeString(this.byline);
        dest.writeString(this.display_variant);
        dest.writeString(this.description);
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<MobileDisplayMetadata> CREATOR = new Parcelable.Creator<MobileDisplayMetadata>() {
        public MobileDisplayMetadata createFromParcel(Parcel source) {
            return new MobileDisplayMetadata(source);
        }

        public MobileDisplayMetadata[] newArray(int size) {
            return new MobileDisplayMetadata[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping two reads would
     * silently put one string into the wrong field.
     */
    protected MobileDisplayMetadata(Parcel in) {
        this.price_display = in.readString();
        this.price_highlight = in.readInt() != 0;
        this.badge_text = in.readString();
        this.freq_text = in.readString();
        this.byline = in.readString();
        this.display_variant = in.readString();
        this.description = in.readString();
    }
}
