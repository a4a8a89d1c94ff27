package app.model

/**
 * The preview access states that EndOfPreviewHeaderModule and EndOfPreviewPageImpl pick for a
 * title, and that BookStatusMappers turns into the upsell texts.
 */

/** Reading is limited until the next unlock date. */
data class PageLimitedAccess(val dateSec: Long) : EmptyBase(null) {
    constructor(dateSec: Int) : this(dateSec.toLong())
}

/** A non-subscriber with the given number of previews left. */
data class PageRangeAccess(val count: Int) : EmptyBase(null)

/** A logged-out reader with the given number of previews left. */
data class PagedPreviewAccess(val count: Int) : EmptyBase(null)
