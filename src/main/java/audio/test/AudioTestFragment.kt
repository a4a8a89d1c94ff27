/*
 * A test screen that connects the audio player control layout directly to PlayerViewModel. One
 * action fires in onCreate, and each control forwards to a view-model method through a private
 * handler.
 */
package audio.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.AudioPlayerControlsBinding
import app.player2.PlayerViewModel
import app.viewmodel.ViewModelDelegate

class AudioTestFragment : Fragment() {

    private val viewModelDelegate = ViewModelDelegate(PlayerViewModel::class)
    private val viewModel: PlayerViewModel by viewModelDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This fires on every onCreate, including re-creation after a configuration change, before
        // any view exists.
        viewModel.onPrimaryAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This local shadows the inflater parameter. It holds the binding, whose root is returned.
        val inflater = AudioPlayerControlsBinding.inflate(inflater)

        inflater.closeButton.setOnClickListener { onPrimaryClick(it) }
        inflater.btnPlayPause.setOnClickListener { onSecondaryClick(it) }
        inflater.btnSkipForward.setOnClickListener { onTertiaryClick(it) }
        inflater.seekBar.onPressUp = { viewModel.seekToAudioPercent(it) }
        inflater.skipBackButton.setOnClickListener { onQuaternaryClick(it) }

        return inflater.root
    }


    // View Actions
    private fun onTertiaryClick(view: View) = viewModel.onTertiaryAction()

    /**
     * Handler names differ from their targets: closeButton reaches onQuaternaryAction, and
     * skipBackButton reaches onSecondaryAction.
     */
    private fun onPrimaryClick(view: View) = viewModel.onQuaternaryAction()

    private fun onQuaternaryClick(view: View) = viewModel.onSecondaryAction()

    private fun onSecondaryClick(view: View) = viewModel.togglePlayPause()
}
