/*
 * Logs a file request and emits a FileRequesting with the path and index on the owner's file
 * loading flow, suspending as emit requires.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.FileState.FileRequesting

class FileRequestEmitter(
    private val path: String,
    private val owner: EpubViewerListener,
    private val index: Int
) {
    suspend fun emit() {
        Log.infoWithTag("EpubViewerListener", "File requesting $path")
        owner._fileLoadingFlow.emit(FileRequesting(path, index))
    }
}
