package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams the modules of a series' documents. */
interface SeriesListContract : Launcher<Int, Flow<Any?>>
