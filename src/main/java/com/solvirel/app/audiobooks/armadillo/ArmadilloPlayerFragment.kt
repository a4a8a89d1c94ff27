/*
 * Shows the audiobook player screen and turns its controls into calls on the presenter taken from
 * AudioPlayerViewModel, while the presenter calls back through the AudiobookEventListener methods
 * to update the title, the play button and the progress. onViewCreated fixes the order: the
 * presenter is fetched and bound to the activity, the listeners are set, the fragment registers as
 * a view, and only then is the document named in the activity's intent extras started, so the
 * load's callbacks reach this screen. A seeking flag set by the seek bar keeps progress updates
 * from moving the thumb while the user drags it.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.data.sources.Playable
import app.di3.ServiceLocator
import app.injection.application.FragmentExchange
import app.injection2.AudioPlayerViewModel
import app.model.AnalyticsParameter
import app.time.units.durationOf
import com.solvirel.app.R
import com.solvirel.presentationia.dialogs.armadillo.PlaybackSpeedPresenter
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter

/**
 * The audiobook player screen (ArmadilloPlayerActivity): one of AudioplayerPresenter's views. It
 * loads the document that the activity's extras name, shows its title, progress and play state,
 * and its controls drive the presenter; speed and sleep timer open the player's dialogs.
 */
class ArmadilloPlayerFragment : Fragment(), AudiobookEventListener {
    override var playbackState: Int = 0
    private var playing = false
    private lateinit var presenter: AudiobookPlaybackController
    private var seeking = false

    /**
     * Injection runs here, before any view is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ServiceLocator.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.armadillo_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ViewModelProvider(this) scopes the view model to this fragment, so a rebuilt view after
        // a configuration change gets the same presenter.
        presenter = ViewModelProvider(this)[AudioPlayerViewModel::class.java].audioPlayerPresenter
        presenter.bindActivity(requireActivity())
        view.findViewById<View>(R.id.playerPlayPause).setOnClickListener {
            // The choice uses the state last reported through setPlaying, not the engine's own
            // state.
            if (playing) presenter.pauseAudiobook() else presenter.resumeAudiobook()
        }
        view.findViewById<View>(R.id.playerSkipBack).setOnClickListener { presenter.skipBack() }
        view.findViewById<View>(R.id.playerSkipForward).setOnClickListener { presenter.skipForward() }
        view.findViewById<View>(R.id.playerSpeed).setOnClickListener { showDialog(PlaybackSpeedPresenter::class.java.name) }
        view.findViewById<View>(R.id.playerSleepTimer).setOnClickListener { showDialog(SleepTimerPresenter::class.java.name) }
        view.findViewById<SeekBar>(R.id.playerSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seeking = false
                // Seek bar units are seconds, since onProgressChanged sets max to the total
                // seconds; dropping the thumb at 90 calls seekTo(90, 0), a seek to 90 000 ms.
                presenter.seekTo(seekBar.progress, 0)
            }
        })
        // Registering before the load starts lets this screen get onPlayableChanged and the later
        // progress calls; true also marks the player visible.
        presenter.setView(this, true)
        // With no extras the document id reads as 0, auto-play as false (so the book is queued
        // without playing) and the offset as 0; a negative offset is raised to 0.
        val extras = requireActivity().intent.extras ?: Bundle()
        presenter.beginOrContinueAudiobook(
            extras.getInt(AnalyticsParameter.DOC_ID.key),
            !extras.getBoolean(AnalyticsParameter.IS_AUTO_PLAY.key),
            durationOf(extras.getInt(AnalyticsParameter.START_OFFSET.key).coerceAtLeast(0))
        )
    }

    private fun showDialog(presenterName: String) {
        FragmentExchange(requireActivity().application).showDialog(requireActivity(), presenterName, presenterName, null)
    }

    /**
     * Also reached through onPlayStateChanged; the stored flag is updated even when no view
     * exists, and only the icon and accessibility text depend on the view.
     */
    fun setPlaying(playing: Boolean) {
        this.playing = playing
        view?.findViewById<ImageButton>(R.id.playerPlayPause)?.apply {
            setImageResource(if (playing) R.drawable.pause_icon else R.drawable.play_icon)
            contentDescription = getString(if (playing) R.string.accessibility_pause else R.string.accessibility_play)
        }
    }

    override fun onPlayableChanged(playable: Playable) {
        view?.findViewById<TextView>(R.id.playerTitle)?.text = playable.document.title
    }

    override fun onPlayStateChanged(isPlaying: Boolean, shouldShowPauseButton: Boolean) = setPlaying(isPlaying)

    override fun onProgressChanged(progress: Double, elapsedSeconds: Int, totalSeconds: Int) {
        // Calls that arrive after the view is destroyed are ignored.
        val view = view ?: return
        view.findViewById<SeekBar>(R.id.playerSeekBar).apply {
            max = totalSeconds
            // Skipped while the user drags, so the thumb stays where it is held; max still follows
            // the total.
            if (!seeking) this.progress = elapsedSeconds
        }
        view.findViewById<TextView>(R.id.playerElapsed).text = DateUtils.formatElapsedTime(elapsedSeconds.toLong())
        // Remaining time, clamped at zero; with 600 s total and 125 s elapsed it shows 07:55.
        view.findViewById<TextView>(R.id.playerRemaining).text = DateUtils.formatElapsedTime((totalSeconds - elapsedSeconds).toLong().coerceAtLeast(0))
    }

    override fun clearEndOfBookNotification() {}
}
