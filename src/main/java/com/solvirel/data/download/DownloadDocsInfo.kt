/*
 * Pairs the document ids to redownload with their combined size in bytes.
 */
package com.solvirel.data.download

data class DownloadDocsInfo(val docIds: List<Int>, val totalSizeInBytes: Long)
