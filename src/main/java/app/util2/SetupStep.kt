package app.util2

import android.app.Activity

/**
 * A step run for the activity in front: setUp with each new current activity (null when there is
 * none) and tearDown when all have gone.
 */
interface SetupStep {
    fun setUp(activity: Activity?)

    fun tearDown()

    fun setCurrentActivity(activity: Activity?) = setUp(activity)

    fun clearActivities() = tearDown()
}
