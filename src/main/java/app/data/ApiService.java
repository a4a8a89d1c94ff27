package app.data;

import app.model.AudioSession;
import app.model.ContentFilter;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import pp.i_2;

/**
 * Every method taking a Continuation returns Object: either the result or a suspension marker.
 * Callers must not cast the return value blindly.
 */
public interface ApiService {

    /**
     * getAccessToken, getTitle and getPosition are plain synchronous calls, unlike the rest.
     */
    String getAccessToken();

    Object finish(Continuation continuation);

    Object resume(Continuation continuation);

    Object pause(Continuation continuation);

    Object stopReading(Continuation continuation);

    Object startReading(Continuation continuation);

    Object updateBookmark(i_2 flow, Continuation continuation);

    Object saveLocation(i_2 flow, Continuation continuation);

    Object setVolume(float volume, Continuation continuation);

    Object applyFilter(ContentFilter contentFilter, Continuation continuation);

    Object markAsRead(Continuation continuation);

    /**
     * The attempt count and delay are passed through as given. No range is enforced at this
     * interface.
     */
    Object scheduleRetry(int attempt, long delay, Continuation continuation);

    Object submitRating(AudioSession audioSession, Continuation continuation);

    Object setLastSync(long time, Continuation continuation);

    Object updateRating(AudioSession audioSession, Continuation continuation);

    Object fetchUser(Continuation continuation);

    Object saveProgress(i_2 flow, Continuation continuation);

    Object fetchSubscription(Continuation continuation);

    Object setOffline(boolean offline, Continuation continuation);

    Object sync(Continuation continuation);

    String getTitle();

    i_2 getPosition();

    /**
     * The speed is a boxed Float, so null is a valid argument here.
     */
    Object setPlaybackSpeed(Float speed, Continuation continuation);

    Object refreshLibrary(Continuation continuation);

    Object logout(Continuation continuation);

    Object loadProfile(Continuation continuation);

    /**
     * The page is a boxed Integer, so null can be passed, unlike seekToPage's int.
     */
    Object selectPage(Integer page, Continuation continuation);

    Object setPageCount(int count, Continuation continuation);

    Object fetchConfig(Continuation continuation);

    Object runInTransaction(Function2 block, Continuation continuation);

    Object reset(Continuation continuation);

    Object seekToPage(int page, Continuation continuation);

    Object dismissBanner(Continuation continuation);

    Object clearCache(Continuation continuation);

    Object seekTo(long position, Continuation continuation);

    Object prefetch(Continuation continuation);

    Object initialize(Continuation continuation);
}
