/*
 * Shows a single-choice list dialog built on DefaultFormDialog. The Builder, or populateBundle
 * from a RadioListPicker presenter, writes the option strings and the initial index into the
 * arguments bundle. onCreateView reads that bundle, or the saved state, and hands it to
 * SelectionListAdapter. On a button press, notifyButtonClick copies the adapter's current
 * selection into the same bundle, updates the presenter for result code 801 and passes the bundle
 * on through dispatchResult.
 */
package com.solvirel.app.ui.dialogs

import app.injection.dialogs.SelectionListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.resources.ResTypeD
import app.resources.ResourceIds
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter.RadioListPicker
import app.injection2.Log
import styles.StyleRes

class ListPickerDialog : DefaultFormDialog() {
    companion object {}

    /**
     * Both lateinit fields are assigned in onCreateView, the view before initList and the adapter
     * inside it. Reading them earlier, as notifyButtonClick does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listPickerView: androidx.recyclerview.widget.RecyclerView
    lateinit var adapter: SelectionListAdapter

    /**
     * Builder class for ListPickerDialogs.
     * */
    class Builder : DefaultFormDialog.Builder() {

        /**
         * When provided the list picker will display the indicated item as checked when initializing the dialog.
         **/
        fun setInitialSelectedItem(position: Int): Builder {
            arguments.putInt("INITIAL_SELECTED_ITEM", position)
            return this
        }

        /**
         * Sets the strings that are shown as the selectable items of the list.
         * */
        fun setListSelections(listSelections: List<String>): Builder {
            arguments.putStringArrayList("SERIALIZED_LIST_STRINGS", ArrayList<String>(listSelections))
            return this
        }

        /**
         * Replaces the list strings and initial index with the presenter's options and
         * selectedIndex. modifiedBundle is the same Bundle as args, not a copy. For any other
         * presenter type it only logs through fatalWithTag and still forwards the bundle to the
         * base class.
         */
        override fun populateBundle(presenter: SolvirelDialogPresenter, args: Bundle): Bundle {
            val modifiedBundle = args

            if (presenter is RadioListPicker) {
                val listStrings = ArrayList<String>()
                listStrings.addAll(presenter.options)
                modifiedBundle.putStringArrayList("SERIALIZED_LIST_STRINGS", listStrings)
                modifiedBundle.putInt("INITIAL_SELECTED_ITEM", presenter.selectedIndex)
            } else {
                Log.fatalWithTag("DefaultFormDialog", "View Model passed into ListPickerDialog isn't a ListPickers VM")
            }

            return super.populateBundle(presenter, modifiedBundle)
        }

        override fun create(): DefaultFormDialog {
            val listPickerDialog = ListPickerDialog().withArguments(arguments)

            listPickerDialog.resultListener = resultListener

            // The builder drops its targetFragment once it has been handed to the dialog. A later
            // create() on the same builder therefore has no target unless one is set again.
            val dialog = setupTargetFragment(listPickerDialog, targetFragment, arguments)
            targetFragment = null
            return dialog
        }

        /**
         * True only when the list strings are present and neither SHOW_FORM nor SHOW_TOGGLE is
         * set. For example, a builder given setListSelections that also carries a SHOW_FORM key
         * returns false.
         */
        override fun hasRequiredArgs(): Boolean {
            var hasArgs = arguments.containsKey("SERIALIZED_LIST_STRINGS")

            // Validate that DefaultFormDialog args are empty.
            hasArgs = hasArgs && !arguments.containsKey("SHOW_FORM")
            hasArgs = hasArgs && !arguments.containsKey("SHOW_TOGGLE")

            return hasArgs
        }

    }

    private fun initList(args: Bundle) {
        val listStrings: ArrayList<String> = args.getStringArrayList("SERIALIZED_LIST_STRINGS") ?: ArrayList<String>()
        // A value of -1 means no item starts checked, and notifyButtonClick uses the same value to
        // skip SELECTED_STRING.
        val position = args.getInt("INITIAL_SELECTED_ITEM", -1)

        adapter = SelectionListAdapter(listStrings, position, theme)

        listPickerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        listPickerView.adapter = adapter
        listPickerView.isNestedScrollingEnabled = false
    }

    override fun getTheme(): Int =
        StyleRes.listPickerDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(ResTypeD.dialogListPicker, container)

        listPickerView = v.findViewById(ResourceIds.listPickerView)

        bindViews(v)

        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // Saved state takes precedence over the original arguments and is stored back as the
        // fragment's arguments. notifyButtonClick then writes its results into that same bundle.
        val args = savedInstanceState ?: requireArguments()
        arguments = args

        setupButtons(args)

        setupTitle(args)

        setupMessage(args)

        initList(args)

        applyTheme(v)

        return v
    }

    override fun notifyButtonClick(resCode: Int) {

        val bundle = arguments ?: Bundle()

        val items = adapter.items
        val selectionPosition = adapter.selectedIndex

        // SELECTED_INDEX is written even when it is -1, but SELECTED_STRING only when an item is
        // chosen. For example, index 2 of [a, b, c] gives "c".
        bundle.putInt("SELECTED_INDEX", selectionPosition)
        if (selectionPosition > -1) {
            bundle.putString("SELECTED_STRING", items[selectionPosition].toString())
        }

        // Only result code 801 pushes the selection back into a RadioListPicker presenter. Other
        // codes leave the presenter untouched and just dispatch the bundle.
        if (resCode == 801 && presenter is RadioListPicker) {
            (presenter as? RadioListPicker)?.select(selectionPosition)
        }

        super.dispatchResult(resCode, bundle)
    }
}
