/*
 * Checks that a click on the second tag button of a TagButtonHorizontalListSelector calls the
 * selection callback before the click callback and leaves that tag as the only selected one.
 */
package com.solvirel.app.ui.tagselector

import android.view.ContextThemeWrapper
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class TagButtonSelectorTest {

    @Test
    fun tappingATagTellsTheHost() {
        // The theme wrapper gives the selector's views the app theme's attributes when they are
        // built.
        val selector = TagButtonHorizontalListSelector(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val heard = mutableListOf<String>()
        selector.onSelectChangedCallback = { tag, selected -> heard += "$tag $selected" }
        selector.onClickedCallback = { tag -> heard += "clicked $tag" }
        selector.tags = listOf("Poetry", "History")

        // Child 1 is the button for "History", the second of the tags set above.
        selector.getChildAt(1).performClick()

        assertEquals(listOf("History true", "clicked History"), heard)
        assertEquals(listOf("History"), selector.selectedTags)
    }
}
