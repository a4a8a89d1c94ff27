package app.restrictions

import drm2.DocumentAccessState

/** Checks of what a document's access state lets the reader reach. */
object RestrictionChecks {
    /** True when the access state gives no full access, so locked parts are out of reach. */
    @JvmStatic
    fun isOutOfBounds(strategy: DocumentAccessState): Boolean = !strategy.hasFullAccess()
}
