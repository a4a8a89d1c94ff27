/*
 * Checks formatOptionText on option items under Robolectric. For a single-select, a label
 * containing a star gets a RelativeSizeSpan of 1.3 over the star alone and one BaselineShiftSpan,
 * while a label without a star gets no spans at all. Item ids and checked flags come through
 * unchanged. An option that has no items is returned as the very same object.
 */
package app.option

import android.app.Application
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import app.adapter.BaselineShiftSpan
import component.option.OptionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionFormatterTest {

    @Test
    fun starsInItemLabelsAreEnlargedAndOnlyStarredLabelsAreShifted() {
        val option = OptionItem.SingleSelect(
            "rating", "Rating",
            listOf(OptionItem.Toggle("4", "4★ & up", true, false), OptionItem.Toggle("any", "Any", false, true)),
        )

        val formatted = option.formatOptionText() as OptionItem.SingleSelect

        val starred = formatted.items[0].label as Spanned
        val size = starred.getSpans(0, starred.length, RelativeSizeSpan::class.java).single()
        // In "4★ & up" the star sits at index 1, so the size span must cover exactly [1, 2).
        assertEquals(1, starred.getSpanStart(size))
        assertEquals(2, starred.getSpanEnd(size))
        assertEquals(1.3f, size.sizeChange)
        assertEquals(1, starred.getSpans(0, starred.length, BaselineShiftSpan::class.java).size)
        val plain = formatted.items[1].label as Spanned
        // Querying with Any matches spans of every type, so zero means the plain label carries no
        // styling of any kind.
        assertEquals(0, plain.getSpans(0, plain.length, Any::class.java).size)
        // The checked state and the ids come through unchanged.
        assertEquals(listOf(true, false), formatted.items.map { it.isChecked })
        assertEquals(listOf("4", "any"), formatted.items.map { it.id })
    }

    @Test
    fun optionsWithoutItemsAreReturnedAsTheSameInstance() {
        val button = OptionItem.Button2("apply", "Apply ★")

        // assertSame checks identity, so the star in the Button2 label must not lead to a new,
        // formatted copy.
        assertSame(button, button.formatOptionText())
    }
}
