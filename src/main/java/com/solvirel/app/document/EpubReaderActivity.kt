/*
 * Runs an EPUB reader screen. On first creation it puts a reader fragment and a loading overlay
 * fragment into one container, and both receive the launching intent's extras. showLoadingFragment
 * adds or removes the overlay by its tag. Dependencies are injected while the activity is being
 * constructed. User interactions and released keys other than back are forwarded to the view
 * model.
 */
package com.solvirel.app.document

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.solvirel.presentation.document.EpubReaderFragment
import app.viewer.ThumbnailFragment
import app.di3.ServiceLocator
import javax.inject.Inject
import app.navigation.destinations.PageNavigationRules
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import resources.LayoutIds
import app.resources.ResourceIds
import viewmodels.EpubReaderViewModel

class EpubReaderActivity : AppCompatActivity(LayoutIds.activityEpubReader), NavigationGraphHost {

    @Inject
    lateinit var navGraph: PageNavigationRules

    private val viewModel: EpubReaderViewModel by viewModels()

    private lateinit var loadingFragment: ThumbnailFragment

    /**
     * Injection runs during construction, so navGraph is set before any lifecycle callback or
     * getNavigationGraph call can read it.
     */
    init {
        // Inject dependencies at Activity level.
        ServiceLocator.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new overlay instance is built on every onCreate, but after recreation the restored
        // fragment already holds the tag, so showLoadingFragment(true) will not add this one.
        loadingFragment = ThumbnailFragment().apply {
            arguments = intent.extras
        }
        // After a configuration change the fragment manager restores both fragments itself, so
        // adding them again here would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    ResourceIds.fragmentContainer,
                    EpubReaderFragment().apply {
                        arguments = intent.extras
                    },
                    "EpubReaderFragment"
                )
                commit()
            }
            // The overlay is committed in a second transaction after the reader, so it is added
            // above the reader in the same container.
            showLoadingFragment(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        viewModel.onUserInteraction()
    }

    fun showLoadingFragment(show: Boolean) {
        val ft = supportFragmentManager.beginTransaction()
        when {
            // The tag lookup makes repeated show calls add the overlay at most once; hiding when
            // no overlay exists commits an empty transaction.
            show -> if (supportFragmentManager.findFragmentByTag("LoadingFragment") == null) {
                ft.add(
                    ResourceIds.fragmentContainer,
                    loadingFragment,
                    "LoadingFragment"
                )
            }
            else -> supportFragmentManager.findFragmentByTag("LoadingFragment")?.let {
                ft.remove(it)
            }
        }
        ft.commit()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_UP of non-back keys is consumed here; all down events and the back key keep
        // normal dispatch, so the system back handling still sees them.
        return when (event.action) {
            KeyEvent.ACTION_UP -> {
                if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                    super.dispatchKeyEvent(event)
                } else {
                    // Released keys other than back are handled by the view model.
                    viewModel.onKeyEvent(event)
                    true
                }
            }
            else -> {
                super.dispatchKeyEvent(event)
            }
        }
    }

    override fun getNavigationGraph(): NavigationGraph = navGraph
}
