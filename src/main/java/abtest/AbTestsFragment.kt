/*
 * Shows each A/B test from AbTestExperiment.getTests as a list row with a spinner of its choices,
 * and applies the user's pick through AbTestExperiment. The fragment inflates the layout and keeps
 * the RecyclerView, then onViewCreated fills it with an AbTestAdapter. Each bound row builds a
 * ChoiceAdapter over a sorted copy of the test's choices, led by a placeholder when none is
 * assigned. Its listener passes the newly picked choice and the previously picked one to
 * changeChoice, then shows a toast.
 */
package abtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.ResourceLayouts
import app.util3.UiUtils
import com.solvirel.api.models.ABChoice
import com.solvirel.api.models.AbTest
import com.solvirel.app.ui.Toaster

class AbTestsFragment: Fragment() {

    /**
     * Set in onCreateView and read in onViewCreated, so it must not be used before the view
     * exists.
     */
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, but the view is still
        // rebuilt, so onCreateView and onViewCreated run again.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(ResourceLayouts.fragmentAbTests, container, false)
        recyclerView = layout.findViewById(ResourceIds.recyclerView)
        return layout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tests are read again each time the view is created, and the adapter keeps this list
        // without reloading it.
        val tests = AbTestExperiment.getTests(context)
        val layoutManager = LinearLayoutManager(context)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = AbTestAdapter(tests)
    }

    class AbTestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(ResourceIds.abTestTitle)
        val spinner: AppCompatSpinner = itemView.findViewById(ResourceIds.abTestSpinner)
    }

    /**
     * Spinner adapter whose item ids are just positions, so an id names a slot in this list and
     * not a particular choice.
     */
    class ChoiceAdapter(private val abChoices: List<ABChoice>): BaseAdapter() {
        override fun getItem(position: Int): ABChoice {
            return abChoices[position]
        }

        override fun getCount(): Int {
            return abChoices.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when the spinner offers one, and the cast below needs the
            // abChoiceItem layout's root to be a TextView.
            val view = convertView ?: run {
                val inflater = LayoutInflater.from(parent.context)
                UiUtils.inflate3(inflater, ResourceLayouts.abChoiceItem, parent, false)
            }
            val tv = view as TextView
            val choice = getItem(position)
            tv.text = choice.value
            return view
        }
    }

    class AbTestAdapter(private val abTests: List<AbTest>) : RecyclerView.Adapter<AbTestViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbTestViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(ResourceLayouts.abTestItem, parent, false)
            return AbTestViewHolder(view)
        }

        override fun getItemCount(): Int {
            return abTests.size
        }

        override fun onBindViewHolder(holder: AbTestViewHolder, position: Int) {
            val abTest = abTests[position]

            holder.titleView.text = abTest.test

            // Assigned choices come first
            val choices = abTest.choices.sortedWith(object : Comparator<ABChoice> {
                override fun compare(left: ABChoice, right: ABChoice): Int {
                    // The arguments are swapped so true sorts before false, and sortedWith is
                    // stable, so for example [a unassigned, b assigned, c unassigned] becomes [b,
                    // a, c].
                    return compareValues(right.assigned, left.assigned)
                }
            }).toMutableList()

            // Placeholder entry while no choice is assigned
            if (choices.isNotEmpty() && !choices[0].assigned) {
                // After the sort, an unassigned first entry means no entry is assigned, so the
                // placeholder takes index 0 and two unassigned choices become a three-entry list.
                val fakeChoice = ABChoice()
                fakeChoice.value = "Select choice"
                choices.add(0, fakeChoice)
            }

            val choiceAdapter = ChoiceAdapter(choices)
            holder.spinner.adapter = choiceAdapter
            holder.spinner.setSelection(0, false)
            // Holds the entry at position 0, either the assigned choice or the placeholder, to
            // pass as the previous choice on the first change.
            var initialChoice = holder.spinner.selectedItem as? ABChoice
            holder.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View, index: Int, id: Long) {
                    val experiment = AbTestExperiment.valueOf(abTest.test)
                    val choice = choices[index]
                    // This identity check against the test's own list skips the placeholder, which
                    // exists only in the local copy, so picking it changes nothing.
                    if (abTest.choices.none { it === choice }) return

                    experiment.changeChoice(parent.context, abTest, choice, initialChoice)
                    // Updated after the change so the next pick reports this one as its previous
                    // choice.
                    initialChoice = choice

                    val toastString = String.format("Updated assignment for %s to %s",
                        abTest.test, choice?.value)
                    Toaster.toast(toastString, 0)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                    // Do nothing.
                }
            }
        }
    }
}
