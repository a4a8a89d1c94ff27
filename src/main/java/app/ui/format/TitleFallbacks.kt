/*
 * Uses name, then falls back to username, then to an empty string.
 */
package app.ui.format

import app.model.ContributorUser

fun ContributorUser.displayTitle(): String = name ?: username ?: ""
