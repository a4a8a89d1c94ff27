/*
 * Binds a list of IJalmeZa features into recycled rows, one row per feature, with onBindViewHolder
 * choosing the controls by the feature's type. Every bind first detaches the listeners left by the
 * row's previous feature, then sets which controls show, then fills them and attaches new
 * listeners. Those listeners write the user's edits straight back into the feature object: switch
 * state, chosen item, or typed text. The ViewHolder keeps the last text watcher, so a later bind
 * can remove it.
 */
package com.solvirel.app.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * Shows one row per feature of a category: a switch for toggles, a switch and a text field for
 * toggles with text, a drop-down for choices, a text field and a button for text actions, and a
 * button for actions. Features that can't be modified show their controls disabled.
 */
class PelveTorAdapter(private val activity: FragmentActivity,
                      private val features: List<IJalmeZa>) :
        RecyclerView.Adapter<PelveTorAdapter.ViewHolder>() {

    /**
     * One row per feature; the list is read as given.
     */
    override fun getItemCount() = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Rows are not attached to the parent here, as RecyclerView attaches them itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_jalme_za, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = features[position]
        holder.title.text = feature.title
        holder.description.text = feature.description
        // A blank description, such as "" or spaces only, hides its view, so the title stands
        // alone.
        holder.description.visibility = if (feature.description.isBlank()) View.GONE else View.VISIBLE

        // Listeners of the previous feature are cleared before the new values are set.
        holder.switch.setOnCheckedChangeListener(null)
        holder.choice.onItemSelectedListener = null
        // EditText can hold several watchers, so the stored one must be removed by reference;
        // losing that reference would leave the old watcher writing into the previous feature.
        holder.textWatcher?.let { holder.text.removeTextChangedListener(it) }
        holder.textWatcher = null
        holder.action.setOnClickListener(null)

        // The switch shows only for toggles, with or without text. Example: JalmeZaToggleWithText
        // shows the switch and text field; JalmeZaChoice shows only the spinner; JalmeZaText shows
        // the text field and the button.
        holder.switch.visibility = if (feature is JalmeZaChoice || feature is JalmeZaText || feature is JalmeZaAction) View.GONE else View.VISIBLE
        holder.choice.visibility = if (feature is JalmeZaChoice) View.VISIBLE else View.GONE
        holder.text.visibility = if (feature is JalmeZaText || feature is JalmeZaToggleWithText) View.VISIBLE else View.GONE
        holder.action.visibility = if (feature is JalmeZaText || feature is JalmeZaAction) View.VISIBLE else View.GONE
        // All four controls take the flag, hidden ones included, so a later bind only has to
        // change visibility.
        listOf(holder.switch, holder.choice, holder.text, holder.action).forEach { it.isEnabled = feature.isModifiable }

        when (feature) {
            is JalmeZaChoice -> {
                // A new ArrayAdapter is built on every bind from the feature's current choice
                // list.
                holder.choice.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, feature.choices)
                // indexOf gives -1 when the current choice is not in the list; coercing makes that
                // select the first item. Example: choices [a, b] with choice c gives -1, so index
                // 0.
                holder.choice.setSelection(feature.choices.indexOf(feature.choice).coerceAtLeast(0))
                holder.choice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
                        // The index is taken from the same choices list that fills the adapter.
                        feature.choice = feature.choices[index]
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
                }
            }
            is JalmeZaText -> {
                holder.text.hint = feature.textHint
                // The text field starts empty, as this feature type keeps no text; the typed text
                // is only read when the button is pressed.
                holder.text.setText("")
                holder.action.text = feature.actionName
                holder.action.setOnClickListener {
                    // The text is read at click time, so the action gets whatever is in the field
                    // then.
                    feature.actionListener.onActionTriggered(activity, holder.text.text.toString())
                }
            }
            is JalmeZaAction -> {
                // An action's button shows the feature's title as its label.
                holder.action.text = feature.title
                holder.action.setOnClickListener { feature.actionListener.onActionTriggered(activity) }
            }
            else -> {
                // The checked state is set before the listener is attached, so binding does not
                // call setOn.
                holder.switch.isChecked = feature.isOn
                holder.switch.setOnCheckedChangeListener { _, isChecked -> feature.setOn(isChecked) }
                if (feature is JalmeZaToggleWithText) {
                    holder.text.hint = feature.textHint
                    holder.text.setText(feature.inputText)
                    // doAfterTextChanged returns the watcher it adds; keeping it lets the next
                    // bind remove it. A null Editable is stored as an empty string.
                    holder.textWatcher = holder.text.doAfterTextChanged { feature.inputText = it?.toString().orEmpty() }
                }
            }
        }
    }

    /**
     * Looks each control up once per inflated row, so binds reuse the references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.featureTitle)
        val description: TextView = itemView.findViewById(R.id.featureDescription)
        val switch: Switch = itemView.findViewById(R.id.featureSwitch)
        val choice: Spinner = itemView.findViewById(R.id.featureChoice)
        val text: EditText = itemView.findViewById(R.id.featureText)
        val action: Button = itemView.findViewById(R.id.featureAction)
        /**
         * Only set for JalmeZaToggleWithText rows; null otherwise.
         */
        var textWatcher: android.text.TextWatcher? = null
    }
}
