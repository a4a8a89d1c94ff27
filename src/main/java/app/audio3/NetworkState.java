/*
 * Uses the same constant names as app.model.NetworkConnectionType, including DOWNLOADED and NONE,
 * but carries no string values.
 */
package app.audio3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Network connection state.
 */
public enum NetworkState {
    NO_CONNECTION,
    STREAMING_INTERNET_PROVIDER,
    STREAMING_TELECOM_CELLULAR,
    DOWNLOADED,
    NONE;

    private static final EnumEntries<NetworkState> lookup = EnumEntriesKt.enumEntries(values());
}
