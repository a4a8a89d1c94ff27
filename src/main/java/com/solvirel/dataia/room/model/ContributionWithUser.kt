/*
 * Pairs a contribution with its user; either side may be null.
 */
package com.solvirel.dataia.room.model

data class ContributionWithUser(
    val contribution: Contribution?,
    val user: User?
)
