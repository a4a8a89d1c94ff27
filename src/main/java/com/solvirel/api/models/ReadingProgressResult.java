/*
 * Pairs one progress entry with an array of entries, both returned as given; unlike
 * ReadingProgress it is neither Parcelable nor a BaseDocumentModel.
 */
package com.solvirel.api.models;

public class ReadingProgressResult {
    private ReadingProgress progress;
    private ReadingProgress[] progress_list;

    public ReadingProgressResult() {
    }

    public ReadingProgressResult(ReadingProgress progress, ReadingProgress[] progress_list) {
        this.progress = progress;
        this.progress_list = progress_list;
    }

    public ReadingProgress getProgress() {
        return progress;
    }

    public ReadingProgress[] getProgressList() {
        return progress_list;
    }
}
