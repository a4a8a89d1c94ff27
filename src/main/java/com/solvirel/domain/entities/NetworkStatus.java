package com.solvirel.domain.entities;

/**
 * The device's connection state: whether it is online, and whether its connection is active.
 * Java, so that Kotlin callers may read isOnline both as a property and as a call.
 */
public final class NetworkStatus {

    private final boolean online;

    private final boolean active;

    public NetworkStatus(boolean online, boolean active) {
        this.online = online;
        this.active = active;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isActive() {
        return active;
    }
}
