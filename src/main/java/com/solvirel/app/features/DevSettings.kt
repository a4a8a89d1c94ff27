package com.solvirel.app.features

import com.solvirel.app.build.BuildConfig

/**
 * Returns the versions around 92 as strings, e.g. (2, 1) gives "90", "91", "92", "93".
 */
fun generateApiVersionChoices(backwardsVersions: Int, forwardsVersions: Int): List<String> {
    return (92 - backwardsVersions..92 + forwardsVersions).map { it.toString() }
}

/**
 * Rethrows only in non-external builds and swallows the exception otherwise.
 */
fun handleException(e: RuntimeException) { if (throwOnErrors()) throw e }

@Suppress("ConstantConditionIf")
private fun throwOnErrors() = if (BuildConfig.isExternalBuild()) false else true
