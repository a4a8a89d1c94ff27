package com.solvirel.app

import android.app.ActivityThread
import android.content.Intent
import android.os.Environment
import android.os.Bundle
import app.data.fake
import app.discovery.events.NavigationHandler
import app.docs.filter.SaveOutcome
import app.document.state.DocumentTypeState
import app.model.AnalyticsParam
import app.model.PageName
import app.model.ReaderEventKey
import com.solvirel.presentationia.audioplayer.AudioExitDialogPresenter
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import follow2.FollowContract
import kotlinx.coroutines.CompletableDeferred
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.audio.download.writeTone
import app.bookpage.BookPageViewModel.CallToAction
import app.di3.ServiceLocator
import app.injection2.UserManager
import app.model.AudioPlayerVersion
import app.playback.PlaybackState
import app.playback.PlaybackState2
import app.resources.ResourceIds
import com.solvirel.api.models.Document
import com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity
import com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2
import com.solvirel.app.audiobooks.armadillo.SleepTimerController2.TimerState
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.ui.dialogs.ListPickerDialog
import com.solvirel.presentation.audio.player.AudioPlayerFragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

/**
 * A subscriber taps Listen on the podcast episode's book page, opened directly or from its row in
 * the library's Saved tab. With the default player, the player screen (ArmadilloPlayerActivity)
 * shows the episode's title and its controls play, pause, seek, change the speed of and set a sleep timer on the stream,
 * the WAV that the run writes; with the v3 player, the library's page plays it at once.
 */
@RunWith(AppTestRunner::class)
class ArmadilloPlayerScreenTest {

    companion object {
        @ClassRule @JvmField val localApi = AppStart.LocalApi()
    }

    /** The app as it starts once the experimentation server holds the v3 audio player's gate on. */
    class V3PlayerGateApp : SolvirelApp() {
        override fun onCreate() {
            localApi.server.setGate(AudioPlayerVersion.SonicRemix.identifier, true)
            super.onCreate()
        }
    }

    /** The server is the class's: the other tests start with the gate off. */
    @After
    fun turnOffTheV3PlayersGate() = localApi.server.setGate(AudioPlayerVersion.SonicRemix.identifier, false)

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun listenOnTheBookPageOpensThePlayerWhoseControlsDriveThePlayback() {
        val player = openPlayer()
        assertTrue("the title shows", AppStart.shows(player.window.decorView, "Field Notes, Episode 12"))

        val playPause = player.findViewById<View>(R.id.playerPlayPause)
        turnUntil { state().playbackInfo?.isLoading == false }
        // Robolectric's audio track plays the 60 s file through at once: the players' playback
        // threads are held while Play and Pause are tapped, and the fake clock stands still in
        // between, so that the player takes the pause before it plays any of the file.
        val release = holdPlaybackThreads()
        try {
            playPause.performClick()
            turnUntil(Duration.ZERO) {
                state().playbackInfo?.playbackState == PlaybackState2.PLAYING && playPause.contentDescription == app.getString(R.string.accessibility_pause)
            }
            playPause.performClick()
            turnUntil(Duration.ZERO) { state().playbackInfo?.playbackState == PlaybackState2.PAUSED }
            assertEquals(app.getString(R.string.accessibility_play), playPause.contentDescription)
        } finally {
            release.countDown()
        }

        // The user drags the progress bar to 40 s; paused, the player stays there.
        val seekBar = player.findViewById<SeekBar>(R.id.playerSeekBar)
        seekBar.progress = 40
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        turnUntil { elapsed(player) == 40 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertEquals(40, elapsed(player))
        assertEquals("00:20", player.findViewById<TextView>(R.id.playerRemaining).text.toString())

        // Speed: the player's speed dialog, 1.5x picked and confirmed.
        player.findViewById<View>(R.id.playerSpeed).performClick()
        var dialog: ListPickerDialog? = null
        turnUntil { dialog = player.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().firstOrNull(); dialog?.view != null }
        val list = dialog!!.requireView().findViewById<RecyclerView>(ResourceIds.listPickerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(3).performClick()
        dialog!!.dialog!!.findViewById<View>(R.id.accept).performClick()
        turnUntil { state().playbackInfo?.playbackSpeed == 1.5f }

        setSleepTimer(player)
        val timer = sleepTimer().stateFlow.value
        assertTrue("the timer counts down", timer is TimerState.RunningTimerState && timer.remainingMillis in 1..300_000)

        // Played again, the bar runs on from 40 s.
        playPause.performClick()
        turnUntil { elapsed(player) > 40 }
    }

    /** The player's sleep timer dialog, its first choice (5 minutes) set. */
    private fun setSleepTimer(player: FragmentActivity) {
        player.findViewById<View>(R.id.playerSleepTimer).performClick()
        var timerScreen: ArmadilloSleepTimerFragment? = null
        turnUntil {
            timerScreen = player.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ArmadilloSleepTimerFragment>().firstOrNull()
            timerScreen?.view != null
        }
        (timerScreen!!.requireView() as ViewGroup).getChildAt(0).performClick()
        timerScreen!!.requireParentFragment().requireView().findViewById<View>(R.id.accept).performClick()
        turnUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.sleep_timer_set) }
    }

    @Test
    fun theSleepTimerPausesThePlayerAtItsEnd() {
        val player = openPlayer()
        val main = shadowOf(Looper.getMainLooper())
        // The timer is set 10 s in. At 5 minutes the player refreshes the episode's source and
        // prepares it again; the episode is played after that, so the timer ends 10 s later.
        main.idleFor(Duration.ofSeconds(10))
        setSleepTimer(player)
        // The engine's first state after the refresh: its source is prepared again.
        val refreshing = SystemClock.uptimeMillis() + 280_000
        var prepared = false
        ServiceLocator.get().mediaBrowserController.observeState().subscribe { prepared = SystemClock.uptimeMillis() > refreshing }
        main.idleFor(Duration.ofSeconds(291))
        turnUntil { prepared }
        // Robolectric's audio track plays the 60 s file through at once: the players' playback
        // threads are held until the timer has ended, so that the episode is still playing then.
        val release = holdPlaybackThreads()
        var playsOn = false
        try {
            player.findViewById<View>(R.id.playerPlayPause).performClick()
            turnUntil { state().playbackInfo?.playbackState == PlaybackState2.PLAYING }
            main.idleFor(Duration.ofSeconds(10))
            turnUntil { sleepTimer().stateFlow.value == TimerState.TimerStateCancelled }
            assertEquals(PlaybackState2.PAUSED, state().playbackInfo?.playbackState)
            ServiceLocator.get().mediaBrowserController.observeState()
                .subscribe { if ((it as PlaybackState).playbackInfo?.playbackState == PlaybackState2.PLAYING) playsOn = true }
        } finally {
            release.countDown()
        }
        // Once its thread goes on, the player stays paused.
        repeat(40) { Thread.sleep(10); main.idleFor(Duration.ofMillis(50)) }
        assertFalse("the player plays on", playsOn)
    }

    /** The subscriber plays the episode, pauses it and signs out: the episode does not play on. */
    @Test
    fun signingOutWithTheEpisodePausedLeavesItPaused() {
        val player = openPlayer()
        val playPause = player.findViewById<View>(R.id.playerPlayPause)
        turnUntil { state().playbackInfo?.isLoading == false }
        // As above: the playback threads are held while Play and Pause are tapped.
        val release = holdPlaybackThreads()
        try {
            playPause.performClick()
            turnUntil(Duration.ZERO) { state().playbackInfo?.playbackState == PlaybackState2.PLAYING }
            playPause.performClick()
            turnUntil(Duration.ZERO) { state().playbackInfo?.playbackState == PlaybackState2.PAUSED }
        } finally {
            release.countDown()
        }
        var playsOn = false
        ServiceLocator.get().mediaBrowserController.observeState()
            .subscribe { if ((it as PlaybackState).playbackInfo?.playbackState == PlaybackState2.PLAYING) playsOn = true }
        UserManager.getInstance().logout(null)
        repeat(40) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertFalse("the episode plays on", playsOn)
    }

    @Test
    fun listenFromTheSavedRowsBookPagePlaysTheEpisodeAtOnce() {
        val player = openPlayer(savedRowIntent())
        assertTrue("the title shows", AppStart.shows(player.window.decorView, "Field Notes, Episode 12"))
        // The library opens the page to play: the player starts on its own.
        turnUntil { elapsed(player) > 0 }
    }

    @Test
    @Config(application = V3PlayerGateApp::class)
    fun theV3PlayerPlaysTheEpisodeThatTheSavedRowsBookPageOpens() {
        val audio = AppStart.playbackRepository()
        val page = listen(savedRowIntent())
        turnUntil { page.supportFragmentManager.fragments.any { it is AudioPlayerFragment && it.isResumed } }
        // The library opens the page to play: the episode plays on its own (Robolectric's audio
        // track takes the whole file at once, so it plays through to its end).
        turnUntil { runBlocking { audio.fetchSubscription().first() }?.lastReadingProgress?.progressOffset == 60_000.0 }
    }

    @Test
    fun theExitDialogsSaveOfferSavesTheEpisodeRatherThanFollowingIt() {
        val launched = mutableListOf<Any?>()
        val exitDialog = AudioExitDialogPresenter(object : SolvirelDialogPresenter.ContextProvider {
            override val activity: FragmentActivity? = null
        })
        exitDialog.caseToGetDocumentType = fake { _, _ -> DocumentTypeState.DocumentTypeResult.DocumentTypeIdle }
        exitDialog.caseToAddDocPrilaRix = fake { _, args -> launched += args[0]; SaveOutcome.SaveStatus.SaveSuccess }
        exitDialog.caseToFollowItem = fake { _, args -> launched += args[0]; FollowContract.FollowResult.CrosslinkFailed }
        exitDialog.caseToNavigateSimpleDestination = fake { _, _ -> CompletableDeferred(NavigationHandler.NavigationResult.Success) }
        exitDialog.arguments = Bundle().apply {
            putString(ReaderEventKey.DOC_ID.value, "1002")
            putString(AnalyticsParam.EXIT_DIALOG_TYPE.value, AudioExitDialogPresenter.ExitAction.SAVE.name)
        }
        runBlocking { exitDialog.ensureDialogContent() }

        exitDialog.onPrimaryAction()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(SaveOutcome.SavedOutcome.SavedByDocId(1002, false, PageName.reader_exit_prompt)), launched)
    }

    /** The episode saved from its book page, then its row on Home's Saved tab tapped: the page it opens. */
    private fun savedRowIntent(): Intent {
        val menu = AppStart.home() as FragmentActivity
        subscriber()
        val pageController = Robolectric.buildActivity(BookPageActivity::class.java, episodePage()).setup()
        val page = pageController.get()
        turnUntil { (page.supportFragmentManager.findFragmentByTag("BookPageActivity") as BookPageFragment).viewModel.ctasLiveData.value != null }
        page.findViewById<View>(R.id.saveIconButton).performClick()
        AppStart.settle()
        page.finish()
        pageController.pause().stop().destroy()
        (RuntimeEnvironment.getActivityThread() as ActivityThread).instrumentation.callActivityOnResume(menu)
        menu.findViewById<View>(AppStart.id(menu, "tabSaved")).performClick()
        AppStart.settle()
        var row: View? = null
        turnUntil {
            row = rows(menu.window.decorView).firstOrNull { AppStart.shows(it, "Field Notes, Episode 12") }
            row != null
        }
        row!!.performClick()
        AppStart.settle()
        return shadowOf(menu).nextStartedActivity
    }

    /** The rows of the lists on screen, laid out at a phone's size (Robolectric lays lists out at none). */
    private fun rows(view: View): List<View> = when {
        view is RecyclerView && view.isShown -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            (0 until view.childCount).map { view.getChildAt(it) }
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun episodePage(): Intent {
        val episode = Document().apply { setId(1005); setDocumentType("podcast_episode") }
        return Intent(app, BookPageActivity::class.java).putExtra("doc", episode).putExtra("doc_id", 1005).putExtra("title", "")
    }

    /** Signed in as a subscriber, with the WAV written and room for it on the device. */
    private fun subscriber() {
        writeTone(File(System.getProperty("java.io.tmpdir"), "field-notes-12.wav"))
        AppStart.signIn()
        localApi.server.subscribe("provider-token")
        AppStart.signIn()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000)
    }

    /** The book page's Listen tapped. */
    private fun listen(pageIntent: Intent): BookPageActivity {
        val page = Robolectric.buildActivity(BookPageActivity::class.java, pageIntent).setup().get()
        val bookPage = page.supportFragmentManager.findFragmentByTag("BookPageActivity") as BookPageFragment
        turnUntil { bookPage.viewModel.ctasLiveData.value?.primary == CallToAction.OpenReader }
        page.findViewById<View>(R.id.button_primary).performClick()
        return page
    }

    /** The page's Listen opens the default player. */
    private fun openPlayer(pageIntent: Intent? = null): FragmentActivity {
        AppStart.playbackRepository()
        if (pageIntent == null) subscriber()
        val page = listen(pageIntent ?: episodePage())
        turnUntil { shadowOf(page).peekNextStartedActivity() != null }
        val player = AppStart.follow(page) as FragmentActivity
        assertTrue(player is ArmadilloPlayerActivity)
        turnUntil { player.findViewById<TextView>(R.id.playerRemaining)?.text?.isNotEmpty() == true }
        return player
    }

    /** The player's sleep timer, as the app's component holds it. */
    private fun sleepTimer(): SleepTimerController2 {
        val field = ServiceLocator.get().javaClass.getDeclaredField("sleepTimerController2Provider").apply { isAccessible = true }
        return (field.get(ServiceLocator.get()) as javax.inject.Provider<*>).get() as SleepTimerController2
    }

    /** Holds the players' playback threads, once each hold runs, until the returned latch counts down. */
    private fun holdPlaybackThreads(): CountDownLatch {
        val release = CountDownLatch(1)
        val running = AtomicInteger()
        val threads = ShadowLooper.getAllLoopers().filter { it.thread.name == "ExoPlayer:Playback" }
            .count { Handler(it).post { running.incrementAndGet(); release.await() } }
        turnUntil(Duration.ZERO) { threads > 0 && running.get() == threads }
        return release
    }

    private fun elapsed(player: FragmentActivity) = player.findViewById<SeekBar>(R.id.playerSeekBar).progress

    private fun state(): PlaybackState = ServiceLocator.get().mediaBrowserController.observeState().blockingFirst() as PlaybackState

    /** Runs the main looper until [done], the fake clock moved by [step] each turn (zero: it stands still). */
    private fun turnUntil(step: Duration = Duration.ofMillis(20), done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(step)
        }
    }
}
