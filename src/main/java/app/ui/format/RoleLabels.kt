/*
 * Maps each contributor role to its localized label.
 */
package app.ui.format

import android.content.res.Resources
import app.model.ContributorRole
import app.resources.R

fun ContributorRole.roleLabel(resources: Resources): String = when (this) {
    ContributorRole.AUTHOR -> resources.getString(R.string.role_author)
    ContributorRole.USER -> resources.getString(R.string.role_user)
    ContributorRole.NARRATOR -> resources.getString(R.string.role_narrator)
    ContributorRole.PUBLICATION -> resources.getString(R.string.role_publication)
    ContributorRole.PUBLISHER -> resources.getString(R.string.role_publisher)
    ContributorRole.PERFORMING_ARTIST -> resources.getString(R.string.role_performing_artist)
    ContributorRole.COMPOSER -> resources.getString(R.string.role_composer)
    // UNKNOWN gets an empty string without any resource lookup, so callers may receive blank text.
    ContributorRole.UNKNOWN -> ""
}
