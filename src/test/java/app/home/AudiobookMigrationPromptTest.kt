/*
 * Seeds the preferences with a deferred audio redownload of documents 3 and 5, totalling 150 MiB.
 * It takes the migration case from StartupPromptViewModel and adds a guard that records
 * destinations in place of navigating. The first launch completes and records one migration
 * destination. The second launch cancels and records nothing.
 */
package app.home

import android.os.Bundle
import app.data.GuardRegistry
import app.data.NavigationGuard
import app.discovery.events.ShareState
import app.util3.PreferencesUtil
import com.solvirel.app.AppTestRunner
import com.solvirel.data.download.SolvirelFileUtils
import com.solvirel.domain.entities.NavigationDestinations
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The startup prompts' audiobook migration dialog, with the case the app's component gives StartupPromptViewModel. */
@RunWith(AppTestRunner::class)
class AudiobookMigrationPromptTest {

    @Test
    fun aDeferredAudioRedownloadShowsTheMigrationDialogOnce() {
        // The ids are stored as the comma-separated string 3,5. The size is 150 × 1024 × 1024 =
        // 157,286,400 bytes.
        PreferencesUtil.getDefaultPreferences().edit()
            .putString("audio_v3_redownload_doc_ids", "3,5")
            .putLong("audio_v3_redownload_file_size_in_bytes", 150L * 1024 * 1024).commit()
        val showDialog = StartupPromptViewModel(Bundle()).caseToNavigateToAudiobookMigrationDialog
        // shown collects each destination the guard below is asked to go to. siteNavigator is
        // private, so it is reached by reflection, and the guard allows every destination.
        val shown = mutableListOf<NavigationDestinations>()
        (showDialog.javaClass.getDeclaredField("siteNavigator").apply { isAccessible = true }.get(showDialog) as GuardRegistry)
            .addGuard(object : NavigationGuard {
                override fun canNavigate(navigationDestinations: NavigationDestinations) = true
                override fun hasPendingNavigation() = false
                override suspend fun navigateWithGuard(navigationDestinations: NavigationDestinations) =
                    shown.add(navigationDestinations)
                override fun isBlocked() = false
                override fun isTabAllowed(num: Int?) = true
            })

        assertEquals(ShareState.Result.ShareComplete, runBlocking { showDialog.launch(Unit).first() })
        // The destination carries the formatted size and the ids, parsed from 3,5 into [3, 5].
        assertEquals(listOf(NavigationDestinations.AudiobookMigrationNotification(SolvirelFileUtils.formatSize(150L * 1024 * 1024), listOf(3, 5))), shown)
        assertEquals(ShareState.Result.ShareCancel, runBlocking { showDialog.launch(Unit).first() })
        assertEquals(1, shown.size)
    }
}
