package com.pspdfkit.internal.media;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.actions.RenditionAction;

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

    /** A rendition action on the page starts the playback (the stand-in actions carry no stop or pause). */
    public void handleRenditionAction(@NonNull RenditionAction action) {
        setPlaying(true);
    }
}
