/*
 * Keeps a navbar title in a StateFlow that starts as null and is written both by setTitle and by
 * GlobalNavbarEvent posts on the default EventBus. Page changes are not applied here; they are
 * posted back to the bus as SetPageEvent.
 */
package app.factories

import app.events.GlobalNavbarEvent
import app.events.SetPageEvent
import app.view.PageHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.flow.MutableStateFlow

class NavbarViewModel : PageHost {

    /**
     * Registration happens during construction, so each instance receives bus events from then on.
     */
    init {
        EventBus.getDefault().register(this)
    }

    private val tabState = MutableStateFlow<String?>(null)

    override fun setPage(tab: Int) {
        EventBus.getDefault().post(SetPageEvent(tab))
    }

    override fun setTitle(currentTab: String) {
        renderer.value = currentTab
    }

    /**
     * renderer returns the same flow as tabState, so setTitle and bus events overwrite each other
     * and the last write wins.
     */
    override val renderer: MutableStateFlow<String?>
        get() = tabState

    /**
     * ThreadMode.MAIN makes EventBus deliver this on the main thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(navbarEvent: GlobalNavbarEvent) {
        renderer.value = navbarEvent.tabName
    }
}
