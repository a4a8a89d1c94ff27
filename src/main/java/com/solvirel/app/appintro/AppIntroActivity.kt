/*
 * Runs a portrait intro carousel: a ViewPager of session pages with edge tap zones, accessibility
 * page buttons, and sign-up, log-in and skip actions handed to an AppIntroRouter. On creation it
 * reads an intro state and an optional document id from the launching intent. When the id is
 * present it fetches the document, and if exactly one comes back it gives it to the router as the
 * referring document. It also loads account info and may open the gifts screen. One timed
 * "APP_INTRO_SLIDE_VISIBLE" event is kept open for the current slide: started in onCreate,
 * restarted on each page selection and ended in onDestroy.
 */
package com.solvirel.app.appintro

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.analytics.SolvirelAnalytics.CarouselAnalytics
import app.appintro.AppIntroRouter
import app.appintro.SessionPagerAdapter
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiRequest
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.Document
import com.solvirel.api.models.DocumentFile
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.payment.GalaxyGiftsActivity
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.ui.GlobalNavActivity
import app.injection2.Log
import app.injection2.UserManager
import databinding.PagerBinding
import destinations.StateHolder
import app.di3.ServiceLocator
import app.events.SessionHolder
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import org.greenrobot.eventbus.ThreadMode
import app.util3.PreferencesUtil
import app.resources.DimenRes
import results.ActivityResultHandler
import org.greenrobot.eventbus.Subscribe
import app.view.util.hide
import app.view.util.setAccessibilityLabelFor
import app.view.util.setVisible

class AppIntroActivity : GlobalNavActivity(), NavigationGraphHost {

    private val accountManager = UserManager.getInstance()

    private lateinit var binding: PagerBinding

    lateinit var adapter: SessionPagerAdapter
    /**
     * Taken from the "app_intro_state" intent extra, 0 when absent, and passed to
     * SessionPagerAdapter when the pager is built.
     */
    private var introState: Int = 0
    val presenter: AppIntroRouter = AppIntroRouter(this)

    /**
     * True while a slide-visible timed event is open, so onPageSelected and onDestroy end the
     * previous one before starting another or closing.
     */
    private var slideVisible = false
    private var transitionAnimationEnabled = true

    @JvmField
    var document: Document? = null
    /**
     * Must be assigned before getNavigationGraph runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navGraph: StateHolder

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens first in onCreate, ahead of super.onCreate.
        ServiceLocator.get().inject(this)

        // Inflate the layout and clear the saved state
        binding = PagerBinding.inflate(layoutInflater)
        // super.onCreate then receives an empty bundle and restores no earlier view or fragment
        // state, so the pager always starts from fresh pages.
        savedInstanceState?.clear()

        super.onCreate(savedInstanceState)
        Log.debugWithTag("AppIntro", "AppIntroActivity.onCreate")

        observeAccountInfo()
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT

        // Read before setupViews, because setupPager hands this value to the adapter.
        introState = intent?.getIntExtra("app_intro_state", 0) ?: 0
        loadDocumentFromIntent()
        setupViews()

        // Opens the timed event for slide 0, which is shown before any page change fires.
        Scranalytics.logTimedEvent("APP_INTRO_SLIDE_VISIBLE", CarouselAnalytics.buildSlideParams(0), true)
        slideVisible = true
    }

    private fun loadDocumentFromIntent() {
        val intent = getIntent()
        if (intent == null) return
        val docId = intent.getIntExtra("doc_id", -1)
        // -1 is the default for a missing "doc_id" extra and means no document to fetch.
        if (docId == -1) return
        fetchDocument(docId)
    }

    private fun fetchDocument(docId: Int) {
        Log.debugWithTag("AppIntro", "fetchDocument - id: $docId")
        ApiClient.get(ApiRequest.DocumentInfoRequest.create(docId)).execute(FetchDocumentCallback(docId, this))
    }


    /**
     * Keeps a reference to the activity and writes the fetched document and router settings back
     * into it.
     */
    class FetchDocumentCallback(private val docId: Int, private val activity: AppIntroActivity) : ApiCallback<Any?>() {

        override fun onSuccess(result: Any?) {
            val documentFiles = result as Array<DocumentFile>?
            onDocumentsLoaded(documentFiles)
        }

        fun onDocumentsLoaded(documentFiles: Array<DocumentFile>?) {
            // Accepts only a result of exactly one file whose doc is non-null; a null result, an
            // empty or larger array, or a null doc all call stop().
            if (documentFiles != null && documentFiles.size == 1 && documentFiles[0].doc != null) {
                Log.debugWithTag("AppIntro", "fetchDocument success - id: $docId")
                activity.document = documentFiles[0].doc
                activity.presenter.setReferringDocument(activity.document)
                // Defaults to false when the launching intent lacks "save_document".
                activity.presenter.setSaveDocument(activity.intent.getBooleanExtra("save_document", false))
            }
            else {
                stop()
            }
        }

        override fun onFailure(failureInfo: FailureInformation) {
            // Failure is only logged; document stays null and the router receives no referring
            // document.
            Log.debugWithTag("AppIntro", "fetchDocument failure - id: $docId, failureInfo: $failureInfo")
        }

    }

    private fun observeAccountInfo() {
        accountManager.loadAccountInfo { info -> openGalaxyGiftsIfEligible(info) }
    }

    private fun openGalaxyGiftsIfEligible(info: UserAccountInfo?) {
        // A null account info is ignored.
        if (info == null) return

        // The isRunning check keeps the gifts screen from being launched once this activity is no
        // longer running.
        if (isRunning && accountManager.shouldShowGalaxyGifts()) {
            GalaxyGiftsActivity.launch(this)
        }
    }

    override fun shouldShowGlobalStatusBar(): Boolean {
        return false
    }

    private fun setupViews() {
        toolbar.hide()
        // Premium builds get a transparent footer background.
        if (BuildConfig.IS_PREMIUM) {
            binding.footerLayout.setBackgroundColor(Color.TRANSPARENT)
        }

        val params = binding.pageIndicator.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = resources.getDimensionPixelSize(DimenRes.pageIndicatorTopMargin)
        params.bottomMargin = resources.getDimensionPixelSize(DimenRes.pageIndicatorBottomMargin)
        // Reassigning layoutParams applies the new top and bottom margins taken from dimension
        // resources.
        binding.pageIndicator.layoutParams = params

        binding.createAccountButton.setVisible()
        binding.loginButton.setVisible()

        binding.previousPageAccessibilityButton.setVisible()
        binding.nextPageAccessibilityButton.setVisible()

        binding.nextPageAccessibilityButton.setAccessibilityLabelFor(binding.pager)

        binding.nextPageAccessibilityButton.setOnClickListener { fastNextPage() }
        binding.previousPageAccessibilityButton.setOnClickListener { fastPreviousPage() }

        binding.createAccountButton.setOnClickListener { onCreateAccountClick() }
        binding.loginButton.setOnClickListener { onLoginClick() }

        // The bitwise or keeps existing paint flags and adds underlining to the skip caption.
        binding.captionText.paintFlags = binding.captionText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.captionText.setOnClickListener { onSkipClick() }
        setupPager()
    }

    private fun setupPager() {
        adapter = SessionPagerAdapter(supportFragmentManager, introState)
        binding.pager.setAdapter(adapter)

        // Taps split the pager into zones: with a width of 1080, x at or below 270 goes back one
        // page, x at or above 810 goes forward one, and taps between return false.
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val width = binding.pager.width
                return when {
                    e.x <= width * 0.25 -> {
                        binding.pager.setCurrentItem(binding.pager.currentItem - 1)
                        true
                    }
                    e.x >= width * 0.75 -> {
                        binding.pager.setCurrentItem(binding.pager.currentItem + 1)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })

        // Returning the detector's result means events it does not handle stay with the pager, so
        // swiping still works alongside edge taps.
        binding.pager.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        binding.pageIndicator.setViewPager(binding.pager)
        // The page listener is set on the indicator, which was bound to the pager on the line
        // above.
        binding.pageIndicator.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // Nothing to do.
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Position 0 hides the previous button and position 2 hides the next button, so 2
                // is treated as the last page.
                when (position) {
                    0 -> {
                        binding.previousPageAccessibilityButton.hide()
                        binding.nextPageAccessibilityButton.setVisible()
                    }
                    2 -> {
                        binding.nextPageAccessibilityButton.hide()
                        binding.previousPageAccessibilityButton.setVisible()
                    }
                    else -> {
                        binding.previousPageAccessibilityButton.setVisible()
                        binding.nextPageAccessibilityButton.setVisible()
                    }
                }
            }

            // Closes the event for the old slide, opens one for the new position, then resets the
            // scroll duration factor that the fast buttons set to 4.0.
            override fun onPageSelected(position: Int) {
                if (slideVisible) {
                    Scranalytics.endTimedEvent("APP_INTRO_SLIDE_VISIBLE")
                }
                Scranalytics.logTimedEvent("APP_INTRO_SLIDE_VISIBLE", CarouselAnalytics.buildSlideParams(position), true)
                slideVisible = true
                binding.pager.setScrollDurationFactor(1.0)
            }

        })
    }

    private fun fastNextPage() {
        val viewPager = binding.pager
        // The factor stays at 4.0 until onPageSelected sets it back to 1.0.
        viewPager.setScrollDurationFactor(4.0)
        viewPager.currentItem = viewPager.currentItem + 1
    }

    private fun fastPreviousPage() {
        val viewPager = binding.pager
        viewPager.setScrollDurationFactor(4.0)
        viewPager.currentItem = viewPager.currentItem - 1
    }


    private fun onCreateAccountClick() {
        // The current page index lets the router know which slide the action came from.
        presenter.signUp(binding.pager.currentItem)
    }

    private fun onLoginClick() {
        presenter.signIn(binding.pager.currentItem)
    }

    private fun onSkipClick() {
        presenter.openMainMenu()
    }

    fun getResultHandler(): ActivityResultHandler? {
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The router receives the request code after the base class has handled the result.
        presenter.continueIfEligible(requestCode)
        getResultHandler()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(sessionHolder: SessionHolder) {
        if (isRunning) {
            // Only while running, stores intro state 2 in the default preferences under the same
            // key the intent extra uses.
            PreferencesUtil.getDefaultPreferences().edit().putInt("app_intro_state", 2).apply()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends an open slide event so it is not left running after the activity is destroyed.
        if (slideVisible) {
            Scranalytics.endTimedEvent("APP_INTRO_SLIDE_VISIBLE")
            slideVisible = false
        }
    }

    override fun onBackPressed() {
        // Back moves to the previous page and only finishes the activity from the first page.
        if (binding.pager.currentItem > 0) {
            binding.pager.setCurrentItem(binding.pager.currentItem - 1)
        } else {
            finish()
        }
    }

    override fun getNavigationGraph(): NavigationGraph {
        return navGraph
    }

    /**
     * Backed by transitionAnimationEnabled, which starts as true.
     */
    override var transitionAnimationEnabledOverride: Boolean
        get() = transitionAnimationEnabled
        set(enabled) {
            transitionAnimationEnabled = enabled
        }
}
