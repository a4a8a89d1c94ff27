/*
 * Groups four string keys that are passed around together as one immutable value.
 */
package com.solvirel.data.download

data class DownloadMigrationPrefKeys(
    val downloadDocIdsKey: String,
    val downloadFileSizeBytesKey: String,
    val downloadAlertShownKey: String,
    val downloadWorkCompleteKey: String
)
