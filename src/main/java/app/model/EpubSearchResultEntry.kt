package app.model

import androidx.annotation.Keep

/**
 * charOffset and charCount index into text; offset 4 with count 3 covers characters 4 to 6.
 */
@Keep
data class EpubSearchResultEntry(
    val searchQuery: String,

    /**
     * The search text occurrence
     */
    val text: String,

    /**
     * The start and length of the search occurrence in the text
     */
    val charOffset: Int,
    val charCount: Int,

    val referencePage: Int,

    /**
     * The pageBlock, as a double not an int!
     */
    val pageBlock: Double,
)
