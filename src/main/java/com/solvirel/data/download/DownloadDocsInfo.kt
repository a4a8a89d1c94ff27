package com.solvirel.data.download

internal data class DownloadDocsInfo(val docIds: List<Int>, val totalSizeInBytes: Long)
