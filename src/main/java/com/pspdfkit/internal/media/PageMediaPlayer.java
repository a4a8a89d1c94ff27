package com.pspdfkit.internal.media;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;

/**
 * The playback of the media of one annotation on a page.
 */
public class PageMediaPlayer {

    @NonNull private final Annotation annotation;
    private boolean playing;

    public PageMediaPlayer(@NonNull Annotation annotation) {
        this.annotation = annotation;
    }

    @NonNull
    public Annotation getAnnotation() {
        return annotation;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
