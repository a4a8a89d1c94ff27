/*
 * Builds a new MillisecondTimeUnit by reflection on every call and returns it typed as
 * TimeUnitType.
 */
package com.solvirel.app.audiobooks.armadillo

import app.time.units.MillisecondTimeUnit
import time.TimeUnitType

object ArmadilloInstanceFactory: () -> TimeUnitType {
    private val factoryClass = MillisecondTimeUnit::class.java

    override fun invoke(): TimeUnitType =
            factoryClass.newInstance() as TimeUnitType
}
