/*
 * Drives OptionsAdapter without a RecyclerView: each test creates a holder by view type and calls
 * bindItem directly. The tests check that rebinding a switch row for another toggle leaves the
 * first toggle untouched and silent, that clearing a pill row reports once with nothing selected,
 * and that a button option's row shows its title. listView and reported are fields, and JUnit 4
 * creates a new test instance for each method, so every test starts with an empty reported list.
 */
package component.option

import android.view.ContextThemeWrapper
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import listener.ChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class OptionsAdapterTest {

    private val listView = OptionsListView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
    private val reported = mutableListOf<List<OptionItem>>()

    @Test
    fun aSwitchRowShowingAnotherToggleLeavesTheOneItShowedBefore() {
        // The assertion below expects A still checked after the row has shown B.
        listView.options = listOf(OptionItem.Toggle("a", "A", true, false), OptionItem.Toggle("b", "B", false, false))
        listView.onChangeListener = ChangeListener { reported += it }
        val adapter = OptionsAdapter(listView)
        // View type 0 is the holder both toggles are bound to here.
        val holder = adapter.onCreateViewHolder(listView, 0)

        // The row shows A, then is recycled for B as the list scrolls.
        adapter.bindItem(holder, 0)
        // Binding the same holder again for position 1 is what recycling does; if the row's switch
        // still wrote to A, or reported while being set up for B, the checks below would catch it.
        adapter.bindItem(holder, 1)

        assertTrue((listView.options[0] as OptionItem.Toggle).isChecked)
        // Binding alone must not call the change listener.
        assertEquals(0, reported.size)
    }

    @Test
    fun clearingAPillRowTellsTheListener() {
        val pills = OptionItem.MultiSelect("sizes", "Sizes", listOf(OptionItem.Toggle("s", "S", true, false)), OptionItem.MultiSelect.Orientation.HORIZONTAL)
        listView.options = listOf(pills)
        listView.onChangeListener = ChangeListener { reported += it }
        val adapter = OptionsAdapter(listView)
        // View type 3 must create a PillViewHolder, or the cast fails.
        val holder = adapter.onCreateViewHolder(listView, 3) as OptionsAdapter.OptionViewHolder.PillViewHolder
        adapter.bindItem(holder, 0)

        holder.clearView.performClick()

        // The clear click reports exactly once.
        assertEquals(1, reported.size)
        // The selection counts summed over the reported list come to 0, so the S toggle, selected
        // before, is cleared.
        assertEquals(0, reported[0].sumOf { it.selectionCount() })
    }

    @Test
    fun aButtonOptionGetsARowShowingItsTitle() {
        listView.options = listOf(OptionItem.Button2("more", "More filters"))
        val adapter = OptionsAdapter(listView)
        // The view type comes from the adapter itself rather than a constant, so the test follows
        // whatever type it assigns to Button2.
        val holder = adapter.onCreateViewHolder(listView, adapter.getItemViewType(0))
        adapter.bindItem(holder, 0)

        // The row's own view is expected to be a TextView holding the option's title.
        assertEquals("More filters", (holder.itemView as android.widget.TextView).text.toString())
    }
}
