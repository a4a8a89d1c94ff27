package app.contributions.mapping

import app.mapping.parseContributionType
import app.model.ContributorUser
import com.solvirel.api.models.legacy.UserLegacy

/**
 * Maps a [UserLegacy] from the server to
 * a [ContributorUser]
 */
fun UserLegacy.toUserModel() =
    ContributorUser(
        serverId,
        name,
        nameOrUsername,
        parseContributionType(this.primaryContributionType),
        hasProfileImage,
        profileImageText,
        editorialBlurb?.toEditorialBlurbModel(),
        contributionCounts?.toContributionCounts()
    )
