/*
 * Converts contributions between the stored Room model and the legacy API model, in both
 * directions.
 */
package app.access

import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.dataia.room.model.Contribution

/**
 * Null document, server and user ids become 0 in the legacy model.
 */
fun Contribution.toContributionLegacy() = ContributionLegacy(
        contributionType = contributionType,
        documentId = documentId ?: 0,
        serverId = serverId ?: 0,
        userId = userId ?: 0
)

fun ContributionLegacy.toRoomContribution() = Contribution(
        -1L,
        contributionType = contributionType,
        documentId = documentId,
        serverId = serverId,
        userId = userId
)
