/*
 * Wraps one optional token string, which is null when constructed without arguments.
 */
package com.solvirel.api.models

data class DocumentDownloadToken (
    val token: String? = null
)
