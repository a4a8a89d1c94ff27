/*
 * Parcelable model of an audiobook: flags, ids, runtime, sample URL, provider, preview settings
 * and a deprecated array of legacy chapters. Its main logic finds the preview boundary.
 * getLastPreviewChapterIndex counts how many leading chapters fit within the preview threshold and
 * caches that count, and getLastPreviewChapter uses the count as an index. setChapters clears the
 * cache. The cached value is not written to a Parcel, so an unparcelled copy recomputes it.
 */
package com.solvirel.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solvirel.api.models.legacy.AudiobookChapterLegacy;

public class Audiobook implements Parcelable {

    public static String PROVIDER_SOLVIREL = "solvirel";

    private static final String TAG = "Audiobook";

    private boolean abridged;

    private boolean chapterized;

    @Deprecated
    private AudiobookChapterLegacy[] chapters;

    private int chapters_count;

    private String external_id;

    private int id;

    private int preview_threshold;

    private long runtime;

    private String sample_url;

    private String serializedAudioIntervals;

    /**
     * Initialized to an empty string so that a default-constructed instance returns non-null from
     * getProvider.
     */
    @NonNull
    private String provider = "";

    private int chapters_version;

    /**
     * Cached result of getLastPreviewChapterIndex, where null means it has not been computed. Only
     * setChapters resets it to null.
     */
    private Integer lastPreviewChapterIndex;

    private boolean allow_preview;

    public Audiobook(boolean abridged, boolean chapterized, int chapters_count, String external_id, int id,
                     long runtime, String sample_url, AudiobookChapterLegacy[] chapters, int preview_threshold, String provider, 
                     int chapters_version, String serializedAudioIntervals, Integer lastPreviewChapterIndex, boolean allow_preview) {
        this.abridged = abridged;
        this.chapterized = chapterized;
        this.chapters_count = chapters_count;
        this.external_id = external_id;
        this.id = id;
        this.runtime = runtime;
        this.sample_url = sample_url;
        this.chapters = chapters;
        this.preview_threshold = preview_threshold;
        this.provider = provider;
        this.chapters_version = chapters_version;
        this.serializedAudioIntervals = serializedAudioIntervals;
        this.lastPreviewChapterIndex = lastPreviewChapterIndex;
        this.allow_preview = allow_preview;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AudiobookChapterLegacy[] getChapters() {
        return chapters;
    }

    @Deprecated
    public int getChaptersCount() {
        return chapters_count;
    }

    public int getChaptersVersion() {
        return chapters_version;
    }

    public String getExternalId() {
        return external_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Uses the computed count as an index, so it returns the first chapter that does not wholly
     * fit in the preview. With the example under getLastPreviewChapterIndex, that is the third
     * chapter. It returns null when the index is -1 or when every chapter fits, because the index
     * then equals the array length.
     */
    public AudiobookChapterLegacy getLastPreviewChapter() {
        int index = getLastPreviewChapterIndex();
        if (index < 0) {
            return null;
        }
        if (chapters != null && chapters.length > index) {
            return chapters[index];
        }
        return null;
    }

    /**
     * Counts the leading chapters whose running total of runtimes stays within the preview
     * threshold. It stops at the first chapter that would exceed the threshold, at chapters_count,
     * or at the end of the array. Example: with a threshold of 600000 and runtimes 300000, 200000
     * and 400000, the total is 500000 after two chapters, and adding 400000 would give 900000, so
     * the result is 2. A first chapter longer than the threshold gives 0. Having no chapters gives
     * -1, which is not cached.
     */
    public int getLastPreviewChapterIndex() {
        if (lastPreviewChapterIndex != null) {
            return lastPreviewChapterIndex;
        }
        if (chapters == null || chapters.length == 0) {
            return -1;
        }
        int totalDuration = 0;
        int index = 0;
        // The loop is bounded by both the chapters_count field and chapters.length.
        for (int i = 0; i < getChaptersCount() && i < chapters.length && totalDuration + chapters[i].getRuntime() <= getPreviewThresholdMs(); i++) {
            totalDuration += chapters[i].getRuntime();
            index++;
        }
        lastPreviewChapterIndex = index;
        return index;
    }

    public int getPreviewThresholdMs() {
        return preview_threshold;
    }

    @NonNull
    public String getProvider() {
        return provider;
    }

    /**
     * runtime is stored as a long. Values above Integer.MAX_VALUE are clamped to it rather than
     * wrapping to a negative int.
     */
    public int getRuntime() {
        return (int) Math.min(runtime, Integer.MAX_VALUE);
    }

    public String getSampleUrl() {
        return sample_url;
    }

    public String getSerializedAudioIntervals() {
        return serializedAudioIntervals;
    }

    public boolean isAbridged() {
        return abridged;
    }

    public boolean isAllowPreview() {
        return allow_preview;
    }

    public boolean isChapterized() {
        return chapterized;
    }

    public void setAbridged(boolean abridged) {
        this.abridged = abridged;
    }

    public void setAllowPreview(boolean allow_preview) {
        this.allow_preview = allow_preview;
    }

    public void setChapterized(boolean chapterized) {
        this.chapterized = chapterized;
    }

    public void setChapters(AudiobookChapterLegacy[] chapters) {
        // invalidate last preview chapter index cache
        this.lastPreviewChapterIndex = null;
        this.chapters = chapters;
    }

    @Deprecated
    public void setChaptersCount(int chapters_count) {
        this.chapters_count = chapters_count;
    }

    public void setExternalId(String external_id) {
        this.external_id = external_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPreviewThresholdMs(int preview_threshold) {
        this.preview_threshold = preview_threshold;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public void setSampleUrl(String sample_url) {
        this.sample_url = sample_url;
    }

    public void setSerializedAudioIntervals(String serializedAudioIntervals) {
        this.serializedAudioIntervals = serializedAudioIntervals;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them. chapters goes
     * through writeTypedArray so that AudiobookChapterLegacy.CREATOR can rebuild it, and
     * lastPreviewChapterIndex is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.abridged ? (byte) 1 : (byte) 0);
        dest.writeByte(this.chapterized ? (byte) 1 : (byte) 0);
        dest.writeTypedArray(this.chapters, flags);
        dest.writeInt(this.chapters_count);
        dest.writeString(this.external_id);
        dest.writeInt(this.id);
        dest.writeInt(this.preview_threshold);
        dest.writeLong(this.runtime);
        dest.writeString(this.sample_url);
        dest.writeString(this.serializedAudioIntervals);
        dest.writeString(this.provider);
        dest.writeInt(this.chapters_version);
        dest.writeByte(this.allow_preview ? (byte) 1 : (byte) 0);
    }

    public Audiobook() {
    }

    /**
     * A null chapter array written by writeTypedArray comes back as null from createTypedArray.
     */
    protected Audiobook(Parcel in) {
        this.abridged = in.readByte() != 0;
        this.chapterized = in.readByte() != 0;
        this.chapters = in.createTypedArray(AudiobookChapterLegacy.CREATOR);
        this.chapters_count = in.readInt();
        this.external_id = in.readString();
        this.id = in.readInt();
        this.preview_threshold = in.readInt();
        this.runtime = in.readLong();
        this.sample_url = in.readString();
        this.serializedAudioIntervals = in.readString();

        this.provider = in.readString();
        this.chapters_version = in.readInt();
        this.allow_preview = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Audiobook> CREATOR = new Parcelable.Creator<Audiobook>() {
        @Override
        public Audiobook createFromParcel(Parcel source) {
            return new Audiobook(source);
        }

        @Override
        public Audiobook[] newArray(int size) {
            return new Audiobook[size];
        }
    };
}
