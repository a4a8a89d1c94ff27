/*
 * Turns a URL string into a web page destination and navigates to it, wrapping the navigator's
 * Boolean result in the output. A scheme is added only when one is missing, and any failure other
 * than cancellation yields false.
 */
package app.tellevo

import app.base.BaseUseCase
import app.data.NavigationController
import app.discovery.events.UrlNavigation
import app.discovery.events.UrlNavigation.In as UrlInput
import app.discovery.events.UrlNavigation.Out as UrlOutput
import app.logging.Logger2
import com.solvirel.domain.entities.NavigationDestinations
import kotlin.coroutines.cancellation.CancellationException

class UrlBrowserCase(
    private val siteNavigator: NavigationController,
    logger: Logger2
) : BaseUseCase<UrlInput, UrlOutput>(logger), UrlNavigation {
    
    override val name: String = "CaseToNavigateUrlBrowser"
    override val fallback: UrlOutput = UrlOutput(false)
    
    override suspend fun execute(input: UrlInput): UrlOutput {
        return openUrl(input)
    }
    
    suspend fun openUrl(input: UrlInput): UrlOutput {
        return try {
            val processedUrl = if (!input.url.startsWith("https://", ignoreCase = true) && !input.url.startsWith("http://", ignoreCase = true)) "https://${input.url}" else input.url
            val page = NavigationDestinations.WebPage(processedUrl)
            UrlOutput(siteNavigator.navigateTo(page))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // Any other exception reports false, the same value as the fallback.
            UrlOutput(false)
        }
    }
}
