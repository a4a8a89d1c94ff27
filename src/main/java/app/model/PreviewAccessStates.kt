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

/** A logged-out listener with the given number of previews left (the audio PagedPreviewAccess). */
data class SampleAccess(val count: Int) : EmptyBase(null)

/** A non-subscriber listener with the given number of previews left (the audio PageRangeAccess). */
data class FreeSampleAccess(val count: Int) : EmptyBase(null)

/** Listening is limited until the next unlock date (the audio PageLimitedAccess). */
data class DatedSubscriber(val dateSec: Long) : EmptyBase(null) {
    constructor(dateSec: Int) : this(dateSec.toLong())
}

/** A subscriber reader with the given number of unlocks left. */
data class UnlocksRemainingSubscriber(val unlocksRemaining: Int) : EmptyBase(null)

/** A subscriber listener with the given number of unlocks left. */
data class UnlocksAvailableSubscriber(val unlocksAvailable: Int) : EmptyBase(null)

/** A subscriber reader whose plan needs a membership for the title, with its unlock balance. */
data class MembershipRequiredState(val unlockBalance: Int) : EmptyBase(null)

/** A subscriber listener whose plan needs a membership for the title, with its unlock balance. */
data class LimitedSubscriber(val unlockBalance: Int) : EmptyBase(null)

/** A logged-out reader of a title that needs a subscription, with the given previews left. */
data class LockedAccess(val count: Int) : EmptyBase(null)

/** A logged-out listener of a title that needs a subscription, with the given previews left. */
data class RestrictedAccess(val count: Int) : EmptyBase(null)
