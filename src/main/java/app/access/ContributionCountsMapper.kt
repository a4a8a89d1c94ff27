/*
 * Converts contribution counts between the Room model and the API model of the same simple name,
 * copying both the book and the audiobook count; full package names keep the two types apart.
 */
package app.access

import com.solvirel.api.models.ContributionCounts

fun com.solvirel.dataia.room.model.ContributionCounts.toContributionCountsLegacy(): ContributionCounts {
    return ContributionCounts(
        booksAuthored = booksAuthored,
        audiobooksAuthored = audiobooksAuthored
    )
}

fun ContributionCounts.toRoomModel(): com.solvirel.dataia.room.model.ContributionCounts {
    return com.solvirel.dataia.room.model.ContributionCounts(
        booksAuthored = booksAuthored,
        audiobooksAuthored = audiobooksAuthored
    )
}
