package logging

import app.factory.LoggerAdapter

/**
 * The app's logger as the component provides it: every call goes on to Log.
 */
class AppLogger : Logger2 by LoggerAdapter()
