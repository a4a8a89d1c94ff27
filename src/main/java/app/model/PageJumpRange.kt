package app.model

/** The page span of the reader's last jump, as shown by its progress bar. */
data class PageJumpRange(val start: Int, val endExclusive: Int)
