/*
 * Adapts MonthlyLimitTracker to UgcAccessPolicy by forwarding each call: the free limit is the
 * default level, hasQuota is the restriction check, and the read count is the minimum level.
 */
package app.reader4

import app.library.sync.UgcAccessPolicy
import locked.MonthlyLimitTracker

class UgcAccessRestrictionChecker(private val ugcAccessRestrictionManager: MonthlyLimitTracker) : UgcAccessPolicy {
  override fun getDefaultAccessLevel(): Int = ugcAccessRestrictionManager.getFreeLimit()

  override fun isAccessRestricted(level: Int): Boolean = ugcAccessRestrictionManager.hasQuota(level)

  override fun getMinimumAccessLevel(): Int = ugcAccessRestrictionManager.getReadCount()
}
