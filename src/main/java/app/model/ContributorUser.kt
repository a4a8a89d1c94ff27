/*
 * Holds a contributor's profile summary and is Serializable, so every non-null nested value must
 * also be Serializable for Java serialization to succeed.
 */
package app.model

import java.io.Serializable

data class ContributorUser(
    val userId: Int,
    val name: String?,
    val username: String?,
    val primaryContributionType: ContributorRole,
    val hasProfileImage: Boolean?,
    val profileImageText: String?,
    val editorialBlurb: EditorialBlurbEntity?,
    val contributionCounts: ContributionCounts?,
) : Serializable
