/*
 * Logs a failed file load and emits a FileError with the path and error code on the owner's file
 * loading flow, suspending as emit requires.
 */
package com.solvirel.external.epubviewer.impl

import app.injection2.Log
import app.reader.epub.FileState.FileError

class FileLoadErrorEmitter(
    private val path: String,
    private val owner: EpubViewerListener,
    private val errorCode: Int
) {
    suspend fun emit() {
        Log.infoWithTag("EpubViewerListener", "File load error $path")
        owner._fileLoadingFlow.emit(FileError(path, errorCode))
    }
}
