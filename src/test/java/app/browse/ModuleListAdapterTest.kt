/*
 * Gives ModuleListAdapter a loading item, a carousel and two more loading items, then reads
 * hasDividerBelow for positions 0 through 4.
 */
package app.browse

import app.model.DefaultModuleList
import app.model.LoadingSpinnerItem
import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType
import org.junit.Assert.assertEquals
import org.junit.Test

/** Where the module list draws dividers: on both sides of a document carousel, nowhere else. */
class ModuleListAdapterTest {

    @Test
    fun dividersSurroundCarouselsOnly() {
        val carousel = ObdeVioModuleEntity("carousel", "New", null, listOf(1), HeaderType.EmptyType, false)
        val rules = ModuleListAdapter()
        rules.setModuleList(DefaultModuleList(listOf(LoadingSpinnerItem.INSTANCE, carousel, LoadingSpinnerItem.INSTANCE, LoadingSpinnerItem.INSTANCE), null))

        // Position 0 sits above the carousel and position 1 is the carousel, so both are true; 2
        // and 3 are loading items and 4 is past the four items, so all three are false.
        assertEquals(listOf(true, true, false, false, false), (0..4).map { rules.hasDividerBelow(it) })
    }
}
