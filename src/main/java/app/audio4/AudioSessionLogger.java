/*
 * Declares the analytics callbacks that an audio playback session reports to. They cover play,
 * pause and stop, downloads, network state, seeking, the sleep timer and stream errors. Each call
 * takes only the values that its event needs. The nested AudioSessionLoggerDefaults class gives
 * three of the methods static entry points that take the receiver plus a bit mask. Each set bit
 * replaces the matching trailing argument with null before the call goes on to the real interface
 * method.
 */
package app.audio4;

import analytics.PlaybackAnalyticsLogger;

import app.analytics.SolvirelAnalytics;

import app.exceptions.ArmadilloException;

import com.solvirel.app.audiobooks.armadillo.SleepTimerController2;

import document.model.Document2;

public interface AudioSessionLogger {
    void logAudiobookPause(String p0);
    
    void logAudiobookPlay(String p0);
    
    void logAudiobookStop(String p0);
    
    void logAccountEvent(String p0, String p1);
    
    void logBookmark(String p0);
    
    void logCastSession(String p0);
    
    void logChapterChange(String p0);
    
    void logDeviceRoute(Document2 p0);
    
    void logDownloadError(String p0);
    
    void logDownloadStart(String p0);
    
    void logEndAudioSession(PlaybackAnalyticsLogger.EndReason p0, String p1, String p2);
    
    void logNetworkState(int p0, boolean p1, boolean p2);
    
    void logOpenScreen(String p0);
    
    void logPlaybackSpeed(float p0, float p1);
    
    void logPlayerState(Document2 p0, boolean p1, Boolean p2, String p3);
    
    void logProgress(long p0, long p1);
    
    void logQueueSize(int p0);
    
    void logRating(int p0);
    
    void logRecommendation(SolvirelAnalytics.AudioPlayerControl p0);
    
    void logRefreshEvent(String p0, long p1, int p2, Throwable p3);
    
    void logRetryCount(int p0);
    
    void logSearch(String p0, SolvirelAnalytics.PageViewAnalytics.ErrorDomain p1, Integer p2);
    
    void logSeekPosition(long p0);
    
    void logSessionReset();
    
    void logSleepTimerSet(SleepTimerController2.TimerState p0, Long p1);
    
    void logSpeedChange(int p0, int p1);
    
    void logStreamError(ArmadilloException p0);
    
    void logVolumeChange(int p0, int p1);
    
    // Static bridges that fill in the default arguments selected by the bit mask.
    abstract class AudioSessionLoggerDefaults
    {
        /**
         * Bit 0x2 drops documentId and 0x4 drops sessionId. Bit 0x1 is never tested, so
         * terminationReason always passes through. For example, n = 6 forwards (reason, null,
         * null), and n = 2 keeps sessionId. A non-null o throws before the mask is read.
         */
        public static void logEndAudioSession(final AudioSessionLogger $this, final PlaybackAnalyticsLogger.EndReason terminationReason, String documentId, String sessionId, final int n, final Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logEndAudioSession");
            }
            if ((n & 0x2) != 0x0) {
                documentId = null;
            }
            if ((n & 0x4) != 0x0) {
                sessionId = null;
            }
            $this.logEndAudioSession(terminationReason, documentId, sessionId);
        }
        
        /**
         * Only bit 0x8, the fourth argument, is honoured here, so key, count and failureStatusCode
         * always reach logRefreshEvent unchanged. With n = 8 a null Throwable is forwarded.
         */
        public static void logRefreshEvent(final AudioSessionLogger $this, final String key, final long count, final int failureStatusCode, Throwable failureMessage, final int n, final Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logRefreshEvent");
            }
            if ((n & 0x8) != 0x0) {
                failureMessage = null;
            }
            $this.logRefreshEvent(key, count, failureStatusCode, failureMessage);
        }
        
        /**
         * Bit 0x2 nulls duration, so a caller can log a timer state with no length. Any other bits
         * are ignored.
         */
        public static void logSleepTimerSet(final AudioSessionLogger $this, final SleepTimerController2.TimerState state, Long duration, final int n, final Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logSleepTimerSet");
            }
            if ((n & 0x2) != 0x0) {
                duration = null;
            }
            $this.logSleepTimerSet(state, duration);
        }
    }
}
