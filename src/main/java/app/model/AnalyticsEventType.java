/*
 * Names the analytics events for annotation creation, audio playback controls and sessions,
 * autoplay and sleep timer settings, seeker drags, title downloads and title load time; these
 * constants carry no string value of their own.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsEventType
{
    ANNOTATION_CREATE_CLICK,
    AUDIO_JUMP_CLICK,
    AUDIO_MEDIA_BROWSER_CONNECTION,
    AUDIO_PAUSE_CLICK,
    AUDIO_PLAY_CLICK,
    AUDIO_SESSION,
    AUDIO_SKIP_CLICK,
    AUDIO_SKIP_INTERVAL_CHANGE,
    AUDIO_SPEED_CHANGE,
    AUDIO_SPEED_OPEN_CLICK,
    AUTOPLAY_SETTINGS_CLICK,
    AUTOPLAY_SETTINGS_TOGGLE,
    SEEKER_DRAG,
    SLEEP_TIMER_CHANGE,
    SLEEP_TIMER_SETTINGS_CLICK,
    TITLE_DOWNLOAD_CANCEL_CLICK,
    TITLE_DOWNLOAD_CLICK,
    TITLE_DOWNLOAD_DELETE_CLICK,
    TITLE_LOAD_TIME;

    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

}
