package app.audio3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Every Object-returning method is a suspend function seen from Java. The return value is either
 * the result or the suspension marker, and the real result arrives through the continuation.
 */
public interface PlaybackApi {
    public abstract Object pause(final Continuation<? super Unit> $completion);
    public abstract Object stop(final Continuation<? super Unit> $completion);

    public abstract Object handleEvent(final AudioPlayable event, final Continuation<? super Unit> $completion);
    /**
     * Completes with an Integer result, unlike the Unit-returning calls around it.
     */
    public abstract Object prepare(final Continuation<? super Integer> $completion);
    public abstract Object clear(final Continuation<? super Unit> $completion);
    public abstract Object play(final Continuation<? super Unit> $completion);
    public abstract Object resume(final Continuation<? super Unit> $completion);

    /**
     * Takes a chapter index plus a position in milliseconds.
     */
    public abstract Object updateProgress(final int chapter, final long milliseconds,
                                          final Continuation<? super Unit> $completion);
    /**
     * Completes with a Boolean result.
     */
    public abstract Object loadContent(final Continuation<? super Boolean> $completion);
    public abstract Object setMuted(final boolean muted, final Continuation<? super Unit> $completion);
    public abstract Object setVolume(final int volume, final Continuation<? super Unit> $completion);

    /**
     * Takes a boxed Integer, so null is accepted here where int would not be.
     */
    public abstract Object setChapter(final Integer position,
                                      final Continuation<? super Unit> $completion);

    /**
     * Takes a float speed factor directly, whereas setSpeedIndex takes an int index.
     */
    public abstract Object setPlaybackSpeed(final float speed,
                                            final Continuation<? super Unit> $completion);

    public abstract Object handleCommand(final AudioPlayable command,
                                         final Continuation<? super Unit> $completion);

    public abstract Object setSpeedIndex(final int newSpeedIndex,
                                         final Continuation<? super Unit> $completion);

    public abstract Object seekToPosition(final long position,
                                          final Continuation<? super Unit> $completion);
    /**
     * Only fastForward takes an amount; rewind, skipBack and skipToNext take none.
     */
    public abstract Object fastForward(final long amount,
                                       final Continuation<? super Unit> $completion);
    public abstract Object rewind(final Continuation<? super Unit> $completion);
    public abstract Object skipBack(final Continuation<? super Unit> $completion);
    public abstract Object skipToNext(final Continuation<? super Unit> $completion);
    public abstract Object release(final Continuation<? super Unit> $completion);
    public abstract Object setPlayerState(final Flow status,
                                    final Continuation<? super Unit> $completion);

    /**
     * Both arguments are longs with currentTime first, so swapping them still compiles.
     */
    public abstract Object saveProgress(final long currentTime, final long totalDuration,
                                        final Continuation<? super Unit> $completion);

    /**
     * The block has the shape of a Kotlin suspend lambda that receives a CoroutineScope.
     */
    public abstract Object runInPlayerScope(final Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block, final Continuation<? super Unit> $completion);
    public abstract Flow getPreviousState();
    public abstract Flow getCurrentPlayerState();
    public abstract Flow getLastState();
    public abstract Object transitionTo(final Flow status,
                                  final Continuation<? super Unit> $completion);

}
