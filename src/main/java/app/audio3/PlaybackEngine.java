package app.audio3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public interface PlaybackEngine {
    /**
     * The callback receives each PlayerState and returns Unit.
     */
    public abstract void addCallback(final Function1<PlayerState, Unit> callback);

    public abstract void skipToChapter(final int chapterIndex);

    /**
     * This is the Java form of a Kotlin suspend function. It returns the result or the coroutine
     * suspension marker.
     */
    public abstract Object loadChapter(final int chapter, Continuation<? super Unit> $completion);

    public abstract void seekTo(final AudioRequest audioRequest, final long position);

    public abstract Flow getPlayerState();
}
