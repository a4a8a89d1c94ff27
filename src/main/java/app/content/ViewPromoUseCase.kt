package app.content

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** Streams the promo modules. */
interface ViewPromoUseCase : Launcher<Unit, Flow<Any?>>
