/*
 * Shows a single button, and each click starts background work on an EventViewModel scoped to this
 * fragment.
 */
package ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.databinding.ButtonBinding
import app.ui.viewmodel.EventViewModel

class ButtonFragment : Fragment() {

    /**
     * viewModels() keeps the same instance across configuration changes of this fragment.
     */
    val viewModel: EventViewModel by viewModels()

    private fun onButtonClick(view: View) {
        viewModel.launchBackgroundWork()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ButtonBinding.inflate(inflater)
        with(binding) {
            // The method reference fits the View parameter of OnClickListener, which onButtonClick
            // ignores.
            button.setOnClickListener(::onButtonClick)
        }
        return binding.root
    }
}
