package app.unfollow

import app.base.Launcher

/** The modules of a followed publication's page, by its id. */
interface ViewPublicationUseCase : Launcher
