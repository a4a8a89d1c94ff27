package com.solvirel.presentation.audio.player

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.lifecycle.ViewModelProvider
import app.data.ApiService
import app.audio.download.writeTone
import app.audioplayer.AudioPlayerViewModel
import app.bookpage.BookPageViewModel.CallToAction
import app.di3.ServiceLocator
import app.featureflag.SessionCallback
import app.injection2.UserManager
import app.model.AudioPlaybackState
import app.model.AudioPlayerVersion
import app.model.PlaybackStatus
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.Session
import com.solvirel.app.AppStart
import com.solvirel.app.AppTestRunner
import com.solvirel.app.R
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import player.actions.PlayerEvent

/**
 * A subscriber taps Listen on the podcast episode's book page: the player screen
 * (AudioPlayerFragment, the v3 player) opens on the page, its session start loads the episode's
 * stream from the API's document, and the screen's play control plays it through
 * AudioPlaybackService; the screen's Add bookmark stores a bookmark at the playing position.
 */
@RunWith(AppTestRunner::class)
class AudioPlayerScreenTest {

    companion object {
        @ClassRule @JvmField val localApi = AppStart.LocalApi()

        /** The experimentation server holds the v3 audio player's gate on when the app starts. */
        @BeforeClass @JvmStatic
        fun turnOnTheV3PlayersGate() = localApi.server.setGate(AudioPlayerVersion.SonicRemix.identifier, true)
    }

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var audio: ApiService

    @Before
    fun setUp() {
        audio = AppStart.playbackRepository()
        writeEpisode()
    }

    @Test
    fun thePlayControlPlaysTheEpisodeThatTheBookPagesListenOpens() {
        val screen = openPlayer()
        turnUntil { state()?.controlsState == PlaybackStatus.PAUSED }
        assertEquals(1005, state()!!.docId)
        assertEquals(0.0, state()!!.lastReadingProgress.progressOffset, 0.0)
        // Listen starts at the book page's position (none yet), not at its intent flag.
        assertEquals(0L, state()!!.audioSession.offsetToStartPlaybackAtMillis)

        tap(screen, app.getString(R.string.play_pause_description))
        // Robolectric's AudioTrack takes every write at once, so the episode plays through fast.
        turnUntil { state()!!.lastReadingProgress.progressOffset > 0.0 }
        assertNotEquals(PlaybackStatus.PAUSED, state()!!.controlsState)
    }

    @Test
    fun addingABookmarkFromThePlayerStoresItAtThePlayingPosition() {
        val screen = openPlayer()
        turnUntil { state()?.controlsState == PlaybackStatus.PAUSED }
        run { audio.setLastSync(12_000L) } // to 12 s in
        turnUntil { state()!!.lastReadingProgress.progressOffset == 12_000.0 }

        // The screen's Add bookmark event, to its view model (the one the screen was given).
        val factory = ServiceLocator.get().lazyViewModelFactoryMap().get().createSavedStateFactory(screen, screen.arguments)
        ViewModelProvider(screen, factory)[AudioPlayerViewModel::class.java].handleViewEvent(PlayerEvent.AddBookmark.instance)
        var bookmarks = emptyList<Annotation>()
        turnUntil {
            bookmarks = run { ServiceLocator.get().getLibraryDao().getAllAnnotations() }
                .filter { it.document_id == 1005 && it.type == AnnotationType.BOOKMARK }
            bookmarks.isNotEmpty()
        }
        assertEquals(listOf(12_000), bookmarks.map { it.start_offset })
    }

    /** The stream the API's episode names: 60 s of a tone, 16-bit mono PCM at 8 kHz, in a WAV file. */
    private fun writeEpisode() {
        writeTone(File(System.getProperty("java.io.tmpdir"), "field-notes-12.wav"))
    }

    /**
     * The episode's book page as the app opens it (BookPageActivity with the document's extras),
     * its Listen tapped once the page offers it: the player screen that the navigation adds on the
     * page, in the container of the page's navigation graph.
     */
    private fun openPlayer(): AudioPlayerFragment {
        logIn("listener-token")
        localApi.server.subscribe("listener-token")
        // A device with room for the episode: Robolectric's file system reports no free space.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000)
        val episode = Document().apply { setId(1005); setDocumentType("podcast_episode") }
        val intent = Intent(app, BookPageActivity::class.java).putExtra("doc", episode).putExtra("doc_id", 1005).putExtra("title", "")
        val page = Robolectric.buildActivity(BookPageActivity::class.java, intent).setup().get()
        val bookPage = page.supportFragmentManager.findFragmentByTag("BookPageActivity") as BookPageFragment
        turnUntil { bookPage.viewModel.ctasLiveData.value?.primary == CallToAction.OpenReader }
        page.findViewById<View>(R.id.button_primary).performClick()
        var screen: AudioPlayerFragment? = null
        turnUntil {
            screen = page.supportFragmentManager.fragments.filterIsInstance<AudioPlayerFragment>().firstOrNull()
            screen?.view?.isAttachedToWindow == true
        }
        assertEquals(R.id.profileContainer, (screen!!.view!!.parent as View).id)
        return screen!!
    }

    private fun logIn(idToken: String) {
        var answered = false
        UserManager.getInstance().loginAuth0(idToken, "state-1", object : SessionCallback {
            override fun onSession(session: Session?) { answered = true }
            override fun onAccountResult(failure: FailureInformation?) { answered = true }
        })
        turnUntil { answered }
    }

    /** Clicks the screen's control that [description] names, as a tap does, through its semantics. */
    private fun tap(screen: AudioPlayerFragment, description: String) {
        val root = (screen.view as ViewGroup).getChildAt(0) as RootForTest
        val control = root.semanticsOwner.getAllSemanticsNodes(true).first {
            it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains(description)
        }
        control.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun state(): AudioPlaybackState? = run { audio.fetchSubscription().first() }

    /** Runs [block] off the main thread while the main looper (Dispatchers.Main) turns. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Default).async { block() }
        while (!result.isCompleted) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return result.getCompleted()
    }

    private fun turnUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; state ${state()}" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
