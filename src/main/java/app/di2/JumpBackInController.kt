/*
 * Decides whether to offer a single jump back in card or a reading history intro card, and tells
 * listeners whenever that choice changes. Recent-title updates, the session observable and
 * EventBus ProgressState events each end by setting or clearing currentModule and calling
 * notifyListeners. Shown titles and the dismissal count live in SettingsStore, so a title already
 * in the stored list is not offered again.
 */
package app.di2

import app.events.ProgressState
import app.injection2.UserManager
import app.library.LibraryStatus
import app.util3.TextUtils2
import com.solvirel.api.models.DiscoverModule
import com.solvirel.api.models.DiscoverModule.ModuleType
import com.solvirel.api.models.Document
import com.solvirel.app.home.RecentTitlesController
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JumpBackInController(private val apiController: RecentTitlesController,
                           private val userManager: UserManager,
                           private val prefs: SettingsStore) : RecentTitlesController.RecentTitlesListener {

    private var currentModule: DiscoverModule? = null
    private var moduleType = ModuleType.client_jump_back_in
    private val listeners: MutableSet<JumpBackInListener> = LinkedHashSet()

    /**
     * These subscriptions are made only when isNotificationsEnabled is true and
     * isOnboardingComplete is false; otherwise no recent-title, session or progress updates
     * arrive.
     */
    init {
        if (prefs.isNotificationsEnabled && !prefs.isOnboardingComplete) {
            apiController.addListener(this)

            userManager.getSessionObservable().observeOn(AndroidSchedulers.mainThread()).subscribe({ u ->
                if (u.isPresent && u.get().getMembershipInfo().isDunning && currentModule != null) {
                    clearModule()
                    notifyListeners()
                }
            })

            EventBus.getDefault().register(this)
        }
    }

    /**
     * A new listener gets the current module at once, so listeners added late still see it. The
     * set skips duplicates and notifies in insertion order.
     */
    fun addListener(listener: JumpBackInListener) {
        listeners.add(listener)
        currentModule?.let {
            listener.onModuleChanged(moduleType, it)
        }
    }

    fun clearModule() {
        currentModule = null
    }

    /**
     * Clears the module without notifying. For a jump back in module it counts the dismissal
     * through resetSettings. If isDarkModeEnabled is still true and launchCount is now 1, meaning
     * this is the first counted dismissal, it publishes the intro module and writes false via
     * setNotificationsEnabled so this happens only once.
     */
    fun dismiss() {
        clearModule()

        if (moduleType == ModuleType.client_jump_back_in) {
            prefs.resetSettings()

            if (prefs.isDarkModeEnabled && prefs.launchCount == 1) {
                setReadingHistoryIntroModule()
                prefs.setNotificationsEnabled(false)
            }
        }
    }

    /**
     * True only when the count equals 3 exactly, so the third counted dismissal qualifies and
     * later ones do not.
     */
    val isDismissedTooOften: Boolean
        get() = prefs.launchCount == 3

    // Shown titles are stored as a comma-separated list of document ids
    private fun hasShownTitle(docId: Int): Boolean {
        // Matches whole entries: with "12,45" stored, docId 45 is found but 4 is not.
        return prefs.getUserToken().let {
            it.isNotEmpty() && it.split(",").contains("$docId")
        }
    }

    private fun addShownTitle(docId: Int) {
        prefs.getUserToken().let {
            if (it.isEmpty()) {
                prefs.setUserToken("$docId")
            } else {
                val list = TextUtils2.parseIntList(it)
                list.add(docId)
                prefs.setUserToken(TextUtils2.joinIntList(list))
            }
        }
    }

    private fun setDocumentModule(document: Document) {
        DiscoverModule().apply {
            type = "client_jump_back_in"
            documents = arrayOf(document)
            setModule(this)
        }
    }

    private fun setModule(module: DiscoverModule) {
        currentModule = module
        moduleType = DiscoverModule.getTypeFromString(module.type)
        notifyListeners()
    }

    private fun setReadingHistoryIntroModule() {
        DiscoverModule().apply {
            type = "client_reading_history_intro"
            setModule(this)
        }
    }

    private fun notifyListeners() {
        listeners.forEach {
            it.onModuleChanged(moduleType, currentModule)
        }
    }

    /**
     * Stale means a session exists and the module explicitly has updatedFromApiSinceAppLaunch set
     * to false; a null module is not stale. The first update that is neither dunning nor stale
     * unregisters this listener, so later recent-title changes are ignored.
     */
    override fun onRecentModuleChanged(module: DiscoverModule?) {
        val isDunning = userManager.getAccountInfo()?.getMembershipInfo()?.isDunning ?: false
        val isStale = userManager.hasSession() && module?.getAuxDataAsBoolean("updatedFromApiSinceAppLaunch") == false

        if (!isDunning && !isStale) {
            apiController.removeListener(this)

            module?.documents?.let {
                if (it.isNotEmpty()) {
                    val document = it.first()
                    val inLibrary = document.isInLibrary
                    val inProgress = LibraryStatus.fromDocument(document) != LibraryStatus.FINISHED
                    val shown = hasShownTitle(document.serverId)

                    // A title is offered only if it is not in the library, not finished and never
                    // shown. Its id is recorded as shown before the module is published.
                    if (!inLibrary && inProgress && !shown) {
                        addShownTitle(document.serverId)
                        setDocumentModule(document)
                    }

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ProgressState) {
        currentModule?.apply {
            val isJumpBackIn = DiscoverModule.getTypeFromString(this.type) == ModuleType.client_jump_back_in
            val isMostRecent = documents?.let { it.isNotEmpty() && event.position == it.first().serverId && event.active }
                ?: false

            if (isJumpBackIn && isMostRecent) {
                clearModule()
                notifyListeners()
            }
        }
    }

    interface JumpBackInListener {
        fun onModuleChanged(moduleType: ModuleType, module: DiscoverModule?)
    }
}
