package app.model

import java.io.Serializable

/** How many books and audiobooks a contributor has authored. */
data class ContributionCounts(
    val booksAuthored: Int,
    val audiobooksAuthored: Int,
) : Serializable
