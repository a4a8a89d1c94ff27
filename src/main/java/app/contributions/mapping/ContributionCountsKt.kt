package app.contributions.mapping

import com.solvirel.api.models.ContributionCounts

/**
 * Maps a [com.solvirel.api.models.ContributionCounts] from the server to
 * a [app.model.ContributionCounts]
 */
fun ContributionCounts.toContributionCounts() =
    app.model.ContributionCounts(booksAuthored, audiobooksAuthored)

/**
 * Maps a [com.solvirel.dataia.room.model.ContributionCounts] from data module to [app.model.ContributionCounts]
 */
fun com.solvirel.dataia.room.model.ContributionCounts?.toContributionCountsEntity() =
    app.model.ContributionCounts(
        this?.booksAuthored ?: 0,
        this?.audiobooksAuthored ?: 0
    )
