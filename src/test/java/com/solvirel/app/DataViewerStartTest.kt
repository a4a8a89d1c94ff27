package com.solvirel.app

import app.data.NavigationController
import app.di3.ServiceLocator
import com.solvirel.dataviewer.DataViewerActivity
import com.solvirel.domain.entities.NavigationDestinations
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The data viewer opens from the main menu, launched by hand from the menu's graph, with the app's
 * preference files and data directory. (Its settings row and case open it only in a debuggable
 * build, which the case checks first; the router is what they call next.)
 */
@RunWith(AppTestRunner::class)
class DataViewerStartTest {

    @Test
    fun theDataViewerOpensFromTheMainMenu() {
        val menu = AppStart.home()
        val router = (ServiceLocator.get().javaClass.getDeclaredField("navigationRouterProvider")
            .apply { isAccessible = true }.get(ServiceLocator.get()) as Provider<*>).get() as NavigationController
        var opened: Boolean? = null
        CoroutineScope(Dispatchers.Main).launch { opened = router.navigateTo(NavigationDestinations.DataViewer) }
        AppStart.settle()

        assertEquals(true, opened)
        val viewer = AppStart.follow(menu)
        assertEquals(DataViewerActivity::class.java, viewer.javaClass)
        assertEquals(listOf(menu.applicationInfo.dataDir), viewer.intent.getStringArrayListExtra("ARG_DIRECTORIES"))
        assertNotNull(viewer.intent.getStringArrayListExtra("ARG_PREFS_FILES"))
    }

    companion object {
        @ClassRule @JvmField
        val localApi = AppStart.LocalApi()
    }
}
