package app.unfollow

import app.base.Launcher
import kotlinx.coroutines.flow.Flow

/** The list of a followed publication's issues, by its id. */
interface ViewPublicationIssuesUseCase : Launcher<Int, Flow<Any?>>
