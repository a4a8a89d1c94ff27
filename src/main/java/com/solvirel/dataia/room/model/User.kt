/*
 * Holds one user's profile as a Kotlin data class whose fields are each tagged with the JSON key
 * they correspond to. The class declares no methods, so equality, hashing, toString and copy come
 * from the data class and cover every constructor field, including both identifiers.
 */
package com.solvirel.dataia.room.model

import serialization.JsonFieldName

/**
 * The JSON key id is held in serverId, separate from _id, which defaults to -1 and, like
 * editorialBlurb, carries no JsonFieldName. Nullable parameters without a default, such as about,
 * name and username, must still be passed explicitly, even as null, while most counts default to 0
 * and most flags to false.
 */
data class User(val _id: Long? = -1,
                    @JsonFieldName("about")val about: String?,
                    @JsonFieldName("collections_count")val collectionsCount: Int?,
                    @JsonFieldName("created_at")val createdAt: Int? = 0,
                    @JsonFieldName("current_user_is_following")val currentUserIsFollowing: Boolean? = false,
                    @JsonFieldName("first_doc_color")val firstDocColor: String? = null,
                    @JsonFieldName("first_doc_id")val firstDocId: Int? = 0,
                    @JsonFieldName("follower_count")val followerCount: Int? = 0,
                    @JsonFieldName("following_count")val followingCount: Int? = 0,
                    @JsonFieldName("has_profile_image")val hasProfileImage: Boolean?,
                    @JsonFieldName("is_verified")val isVerified: Boolean? = false,
                    @JsonFieldName("most_popular_title")val mostPopularTitle: String? = null,
                    @JsonFieldName("name")val name: String?,
                    @JsonFieldName("primary_contribution_type")val primaryContributionType: String?,
                    @JsonFieldName("contribution_counts")val contributionCounts: ContributionCounts?,
                    @JsonFieldName("profile_image_color")val profileImageColor: String?,
                    @JsonFieldName("profile_image_text")val profileImageText: String?,
                    @JsonFieldName("published_count")val publishedCount: Int? = 0,
                    @JsonFieldName("readcasts_count")val readcastsCount: Int? = 0,
                    @JsonFieldName("reads_count")val readsCount: Int? = 0,
                    @JsonFieldName("id")val serverId: Int? = 0,
                    @JsonFieldName("unavailable")val unavailable: Boolean? = false,
                    @JsonFieldName("updated_at")val updatedAt: Int? = 0,
                    @JsonFieldName("username")val username: String?,
                    val editorialBlurb: EditorialBlurb? = null)
