package app.unfollow

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** The modules of a followed publication's page, by its id. */
interface ViewPublicationUseCase : Launcher<Int, Flow<Any?>>
