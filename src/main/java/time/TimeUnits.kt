package time

import app.time.units.Duration2

/** A unit of time, under the name the player's factory gives it. */
typealias TimeUnitType = app.time.units.TimeUnit

fun milliseconds(value: Number): Duration2 = Duration2(value.toDouble(), app.time.units.MillisecondTimeUnit())

fun seconds(value: Number): Duration2 = Duration2(value.toDouble(), app.time.units.SecondTimeUnit())
