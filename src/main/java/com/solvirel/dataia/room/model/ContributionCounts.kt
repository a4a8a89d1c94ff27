/*
 * Holds two authored totals, books and audiobooks, read from snake_case JSON keys.
 */
package com.solvirel.dataia.room.model

import json.JsonFieldName

data class ContributionCounts(
    @JsonFieldName("books_authored") val booksAuthored: Int,
    @JsonFieldName("audiobooks_authored") val audiobooksAuthored: Int
)
