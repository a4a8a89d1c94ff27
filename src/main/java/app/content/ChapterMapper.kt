package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams a document's chapter modules. */
interface ChapterMapper : Launcher<Unit, Flow<Any?>>
