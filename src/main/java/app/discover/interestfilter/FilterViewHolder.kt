package app.discover.interestfilter

import android.widget.Spinner
import app.databinding.SpinnerBinding

/**
 * Holds the sort spinner of an interest list filter module.
 */
class FilterViewHolder(binding: SpinnerBinding) : app.discover.modules2.FilterViewHolder(binding.root) {
    val spinner: Spinner = binding.mSpinner
}
