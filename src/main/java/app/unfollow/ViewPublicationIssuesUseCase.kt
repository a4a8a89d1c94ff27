package app.unfollow

import app.base.Launcher

/** The list of a followed publication's issues, by its id. */
interface ViewPublicationIssuesUseCase : Launcher
