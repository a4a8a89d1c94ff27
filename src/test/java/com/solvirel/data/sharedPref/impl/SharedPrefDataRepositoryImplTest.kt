/*
 * Seeds the stored recent titles, adds one through a fresh repository, and checks the stored
 * string afterwards.
 */
package com.solvirel.data.sharedPref.impl

import app.preferences.AudioPreferences
import app.util3.PreferencesUtil
import com.solvirel.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class SharedPrefDataRepositoryImplTest {

    @Test
    fun aRecentTitleAddedInANewProcessKeepsTheStoredOnesAndMovesARepeatToTheFront() {
        val stored = PreferencesUtil.getPreferences("solvirel_preferences")
        // commit writes synchronously, so the repository built next sees "3,5".
        stored.edit().putString("recent_titles", "3,5").commit()

        SharedPrefDataRepositoryImpl(AudioPreferences(RuntimeEnvironment.getApplication())).addRecentTitle(5)

        // Adding 5 to "3,5" gives "5,3": the repeat is moved to the front and not stored twice.
        assertEquals("5,3", stored.getString("recent_titles", null))
    }
}
