// Stand-in for the PDF SDK's viewer screen settings (no registry serves the SDK): the builder offers no options, so each configuration holds the default settings.
package com.pspdfkit.configuration.activity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.pspdfkit.configuration.PdfConfiguration;

public final class PdfActivityConfiguration implements Parcelable {

    @NonNull private final PdfConfiguration configuration = new PdfConfiguration.Builder().build();

    private PdfActivityConfiguration() {
    }

    public static final class Builder {

        public Builder(@NonNull Context context) {
        }

        @NonNull
        public PdfActivityConfiguration build() {
            return new PdfActivityConfiguration();
        }
    }

    /** The settings of the document view itself. */
    @NonNull
    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isOutlineEnabled() {
        return true;
    }

    public boolean isAnnotationListEnabled() {
        return true;
    }

    public boolean isBookmarkListEnabled() {
        return true;
    }

    public boolean isSearchEnabled() {
        return true;
    }

    public boolean isSettingsItemEnabled() {
        return true;
    }

    public boolean isThumbnailGridEnabled() {
        return true;
    }

    public boolean isReaderViewEnabled() {
        return true;
    }

    public boolean isDocumentInfoViewEnabled() {
        return true;
    }

    /** Whether the document info view has its own menu item rather than a tab in the outline. */
    public boolean isDocumentInfoViewSeparated() {
        return false;
    }

    public boolean isSignatureButtonPositionForcedInMainToolbar() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
    }

    public static final Creator<PdfActivityConfiguration> CREATOR = new Creator<PdfActivityConfiguration>() {
        @Override
        public PdfActivityConfiguration createFromParcel(Parcel source) {
            return new PdfActivityConfiguration();
        }

        @Override
        public PdfActivityConfiguration[] newArray(int size) {
            return new PdfActivityConfiguration[size];
        }
    };
}
