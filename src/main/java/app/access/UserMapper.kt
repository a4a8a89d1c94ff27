/*
 * Converts users between the legacy API model and the Room model. The info block becomes an
 * editorial blurb, and contribution counts are converted by their own mappers.
 */
package app.access

import com.solvirel.api.models.InfoBlock
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.dataia.room.model.EditorialBlurb
import com.solvirel.dataia.room.model.User

private fun InfoBlock.toData() = EditorialBlurb(
        title = title,
        description = description,
        header = header,
        footer = footer
)

/**
 * A null editorial blurb or null contribution counts stay null in the Room user.
 */
internal fun UserLegacy.toRoomModel() = User(
        about = about,
        collectionsCount = collectionsCount,
        firstDocId = firstDocId,
        hasProfileImage = hasProfileImage,
        isVerified = isVerified,
        name = name,
        serverId = serverId,
        username = username,
        editorialBlurb = editorialBlurb?.toData(),
        primaryContributionType = primaryContributionType,
        contributionCounts = contributionCounts?.toRoomModel(),
        profileImageColor = profileImageColor,
        profileImageText = profileImageText,
        publishedCount = publishedCount
)

/**
 * A null collections count, server id or published count becomes 0, and a null profile-image flag
 * becomes false. No editorial blurb is passed to the legacy model, so it is lost when converting
 * back.
 */
internal fun User.toUserLegacy() = UserLegacy(
        about = about,
        collectionsCount = collectionsCount ?: 0,
        firstDocId = firstDocId,
        hasProfileImage = hasProfileImage ?: false,
        isVerified = isVerified,
        name = name,
        serverId = serverId ?: 0,
        username = username,
        primaryContributionType = primaryContributionType,
        contributionCounts = contributionCounts?.toContributionCountsLegacy(),
        profileImageColor = profileImageColor,
        profileImageText = profileImageText,
        publishedCount = publishedCount ?: 0
)
