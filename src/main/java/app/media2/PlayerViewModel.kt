package app.media2

import app.time.units.Duration2
import app.time.units.seconds

/** The player's defaults for a newly loaded playable. */
object PlayerViewModel {
    /** The skip distance before the user picks one: 30 seconds. */
    fun defaultDuration(): Duration2 = 30.seconds
}
