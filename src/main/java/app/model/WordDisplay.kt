package app.model

/** How a dictionary word is displayed, as the dictionary stores it. */
data class WordDisplay(val rawDisplayData: String)
