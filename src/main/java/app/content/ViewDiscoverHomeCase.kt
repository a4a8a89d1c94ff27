package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams the discover home's modules. */
interface ViewDiscoverHomeCase : Launcher<Unit, Flow<Any?>>
