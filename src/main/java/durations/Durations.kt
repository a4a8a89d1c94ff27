package durations

import app.time.units.Duration2
import app.time.units.seconds

/** Where an audiobook loads when no position is known: its beginning. */
fun defaultDuration(): Duration2 = 0.seconds
