/*
 * Pairs each connection type with the lowercase string getValue returns, plus a keyName set to
 * connection_type. Constant names mirror app.audio3.NetworkState.
 */
package app.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Indicates the connection type for a piece of content.
 */
public enum NetworkConnectionType {
    NO_CONNECTION("no_connection"),
    /**
     * Reports wi-fi, and STREAMING_TELECOM_CELLULAR reports cellular, rather than their constant
     * names.
     */
    STREAMING_INTERNET_PROVIDER("wi-fi"),
    STREAMING_TELECOM_CELLULAR("cellular"),
    DOWNLOADED("downloaded"),
    NONE("");

    private final String value;
    private final String keyName;

    NetworkConnectionType(String value) {
        this.value = value;
        this.keyName = "connection_type";
    }

    public final String getValue() {
        return value;
    }
    private static final EnumEntries<NetworkConnectionType> lookup = EnumEntriesKt.enumEntries(values());
}
