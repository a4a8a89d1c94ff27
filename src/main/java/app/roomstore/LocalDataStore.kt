package app.roomstore

import android.app.Application
import logging.Logger2

/** The app-wide local store the DI graph provides (AppModule2.provideLocalDataStore); nothing reads it yet. */
class LocalDataStore(
    private val application: Application,
    private val logger: Logger2,
)
