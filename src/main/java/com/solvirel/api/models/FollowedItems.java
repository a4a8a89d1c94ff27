/*
 * Holds two id arrays, for publication users and podcasts, bound by Gson SerializedName to the
 * JSON keys publication_user and podcast_series. The getters return the stored arrays, which stay
 * null when unset.
 */
package com.solvirel.api.models;

public class FollowedItems {
    @com.google.gson.annotations.SerializedName("publication_user")
    private int[] publicationUserIds;

    @com.google.gson.annotations.SerializedName("podcast_series")
    private int[] podcastIds;

    public FollowedItems() {
    }

    public FollowedItems(int[] publicationUserIds, int[] podcastIds){
        this.publicationUserIds = publicationUserIds;
        this.podcastIds = podcastIds;
    }

    public int[] getPodcastIds() {
        return podcastIds;
    }

    public int[] getPublicationUsers() {
        return publicationUserIds;
    }
}
