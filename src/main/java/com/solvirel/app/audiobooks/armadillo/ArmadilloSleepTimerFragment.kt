/*
 * Builds the sleep timer's choices at run time: one radio button per SleepTimerDuration label, and
 * a tap stores that label's index as the selectedOption of the hosting SleepTimerPresenter.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.audioplayer2.SleepTimerDuration
import app.di3.ServiceLocator
import com.solvirel.app.R
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter

/**
 * The audiobook player's sleep timer screen, shown by SleepTimerPresenter by its class name inside
 * its dialog: one choice per SleepTimerDuration; the chosen one is the presenter's selectedOption.
 */
class ArmadilloSleepTimerFragment : DialogPresenterFragment() {

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ServiceLocator.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.armadillo_sleep_timer, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val options = view.findViewById<RadioGroup>(R.id.sleepTimerOptions)
        // The index is the label's position in SleepTimerDuration.labels, so buttons and durations
        // match only while that order holds; an empty list shows no buttons.
        SleepTimerDuration.labels.forEachIndexed { index, label ->
            options.addView(RadioButton(requireContext()).apply {
                id = View.generateViewId()
                text = label
                // If the fragment's dialogPresenter is absent or of another type, the tap changes
                // nothing.
                setOnClickListener { (dialogPresenter as? SleepTimerPresenter)?.selectedOption = index }
            })
        }
    }
}
