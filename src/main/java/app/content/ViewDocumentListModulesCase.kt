package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams the modules of a list of documents. */
interface ViewDocumentListModulesCase : Launcher<List<Int>, Flow<Any?>>
