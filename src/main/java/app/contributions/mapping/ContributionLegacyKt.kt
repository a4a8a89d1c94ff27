/*
 * Finds the first contribution typed exactly "narrator" and returns its user's name, or null when
 * absent.
 */
package app.contributions.mapping

import com.solvirel.api.models.legacy.ContributionLegacy

fun List<ContributionLegacy>.findNarratorName(): String? = this.find {
    it.contributionType == "narrator"
}?.user?.name

fun Array<ContributionLegacy>.findNarratorNameFromArray(): String? = this.toList().findNarratorName()
