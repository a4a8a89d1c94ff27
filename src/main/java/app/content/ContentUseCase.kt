package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams a content page's modules. */
interface ContentUseCase : Launcher<Unit, Flow<Any?>>
