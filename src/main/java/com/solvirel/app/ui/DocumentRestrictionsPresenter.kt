/*
 * Turns a document's availability and download state into a single restriction banner model,
 * pushes it to a DocumentRestrictionsView, and hides the view when nothing applies.
 * applyRestrictions checks availability first (unavailable, expiring, available soon), then
 * remaining DRM time for queued downloads, then a catalog tier transition. The helper methods
 * supply its text, backgrounds and colors. Dependencies are injected from ServiceLocator during
 * construction, and tapping Learn more opens the restriction information flow for the stored
 * source section.
 */
package com.solvirel.app.ui

import android.content.res.Resources
import android.view.View
import androidx.core.text.HtmlCompat
import com.solvirel.api.models.AccessInfo
import com.solvirel.api.models.Document
import com.solvirel.presentation.document.DocumentRestrictionsView
import app.injection2.UserManager
import dates.formatDate
import designsystem.R as DesignR
import downloadstate.OfflineManager
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.model.ContentSection
import app.discovery.events.AccountTabs
import res.R
import timeunits.days
import timeunits.seconds
import app.ui.model.DocumentRestrictionsModel
import app.util3.DateFormatUtils
import app.util3.DocUtils
import app.view.util.hide
import app.view.util.setVisible

class DocumentRestrictionsPresenter(
    private val documentRestrictionsView: DocumentRestrictionsView,
    val source: ContentSection
) {

    /**
     * These lateinit fields are filled by the inject call in init, so none may be read before
     * construction finishes.
     */
    @Inject
    lateinit var solvirelDownloadManager: OfflineManager

    @Inject
    lateinit var caseToNavigateDocumentRestrictionInformationDialog: AccountTabs

    @Inject
    lateinit var mainDispatcher: CoroutineContext

    private val resources: Resources = documentRestrictionsView.resources

    init {
        ServiceLocator.get()
            .inject(this)
    }

    // Access level codes 3 and 4 share the highlighted style.
    fun getAccessLevelTextColorRes(accessLevel: Int): Int {
        // Returns a background drawable resource id. Any other code, including the 0 used for
        // missing access data, gets bg_list_text.
        return when (accessLevel) {
            3 -> DesignR.drawable.bg_yellow_rounded_rect
            4 -> DesignR.drawable.bg_yellow_rounded_rect
            else -> DesignR.drawable.bg_list_text
        }
    }

    /**
     * Uses the same 3-or-4 test as above but maps it to a color resource.
     */
    fun getRestrictionColorRes(accessLevel: Int): Int {
        return if (accessLevel == 3 || accessLevel == 4) {
            DesignR.color.access_info_background_subscriber
        } else {
            DesignR.color.access_info_background_unlocked
        }
    }

    /**
     * Example: 5 is passed both as the plural quantity and as the format argument, giving the
     * plural form for 5 days. Negative values select drm_offline_time_invalid.
     */
    fun getDrmRemainingText(daysRemaining: Int): String {
        return when {
            daysRemaining < 0 -> {
                resources.getString(R.string.drm_offline_time_invalid)
            }
            daysRemaining == 0 -> resources.getString(R.string.drm_offline_expires_today)
            else -> resources.getQuantityString(R.plurals.drm_offline_days_remaining, daysRemaining, daysRemaining)
        }
    }

    /**
     * Zero, the expires-today case, still gets the blue background; only negative values fall back
     * to bg_list_text.
     */
    fun getRemainingDaysColorRes(remainingDays: Int): Int {
        return when {
            remainingDays < 0 -> DesignR.drawable.bg_list_text
            else -> DesignR.drawable.bg_blue_rounded_rect
        }
    }

    fun hideRestrictions() {
        documentRestrictionsView.hide()
    }

    fun showRestrictions(document: Document?) {
        applyRestrictions(document, false)
    }

    /**
     * Branch order sets priority. A queued document that is unavailable, expiring or available
     * soon shows that availability banner. A queued document in a catalog tier transition shows
     * the DRM banner.
     */
    fun applyRestrictions(document: Document?, isFullWidth: Boolean) {
        if (document == null) {
            hideRestrictions()
            return
        }

        val availability = DocUtils.getAvailability(document)
        // Full-width layouts allow unlimited lines; compact ones clip to one line.
        val maxLines = if (isFullWidth) Integer.MAX_VALUE else 1
        val isQueued = solvirelDownloadManager.isQueued(document.serverId)
        var infoTextHasDate = false

        val restrictionsModel = if (availability == DocUtils.Availability.UNAVAILABLE) {
            // A missing restrictions object or access level falls back to code 0, which gets the
            // non-highlighted styles.
            val access = document.restrictions?.accessLevel?.code ?: 0
            val text = DocUtils.getAccessLabel(document, isFullWidth)
            val textDrawableRes = getAccessLevelTextColorRes(access)
            val textColorRes = getRestrictionColorRes(access)
            DocumentRestrictionsModel(text!!, maxLines, textDrawableRes, textColorRes, infoTextHasDate)
        } else if (availability == DocUtils.Availability.EXPIRING) {
            val text = resources.getString(
                R.string.document_expires_on_date,
                DateFormatUtils.formatEpochSeconds(
                    document.restrictions.userExpirationDate
                )
            )
            DocumentRestrictionsModel(text, maxLines, DesignR.drawable.bg_yellow_rounded_rect, DesignR.color.access_info_background_subscriber, infoTextHasDate)
        } else if (availability == DocUtils.Availability.AVAILABLE_SOON) {
            // This is set for the whole available-soon branch, which covers both the dated and
            // undated strings below.
            infoTextHasDate = true
            // A creditNextAccrualDate of 0 counts as no known date and selects the undated
            // strings. Any other value is formatted as epoch seconds into the string.
            val cta = if (UserManager.getInstance()
                    .getAccountInfo()!!
                    .creditNextAccrualDate != 0
            ) {
                val dateString = DateFormatUtils.formatEpochSeconds(
                    UserManager.getInstance()
                        .getAccountInfo()!!
                        .creditNextAccrualDate.toLong()
                )

                val contentId = if (isFullWidth) {
                    R.string.available_soon_on_date_long
                } else {
                    R.string.available_soon_on_date_short
                }

                // The chosen string is parsed as HTML in compact mode, so the model receives
                // styled text rather than a plain String.
                HtmlCompat.fromHtml(
                    resources.getString(
                        contentId,
                        dateString
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )!!
            } else {
                val contentId = if (isFullWidth) {
                    R.string.available_soon_long
                } else {
                    R.string.available_soon_short
                }
                HtmlCompat.fromHtml(
                    resources.getString(contentId),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )!!
            }

            DocumentRestrictionsModel(cta, maxLines, DesignR.drawable.bg_blue_rounded_rect, DesignR.color.access_info_background_unlocked, infoTextHasDate)
        } else if (isQueued && document.restrictions != null) {
            // Shown only when less offline time than the threshold remains.
            val drmOfflineDays = document.restrictions.drmOfflineSeconds.seconds.toDays()

            // Example: if the conversion gives 3 days, 3 < 8, so the banner shows the 3-day plural
            // on blue. Eight or more days gives null, and the view is hidden.
            if (drmOfflineDays < THRESHOLD) {
                val txt = getDrmRemainingText(drmOfflineDays.value.toInt())
                DocumentRestrictionsModel(txt, maxLines, getRemainingDaysColorRes(drmOfflineDays.value.toInt()), DesignR.color.access_info_background_subscriber, infoTextHasDate)
            } else {
                null
            }
        } else if (availability == DocUtils.Availability.CATALOG_TIER_TRANSITION) {
            // Only MOVING_TO_PLUS with a known date produces a banner. MOVING_TO_STANDARD, a null
            // type or a null date all end in null and hide the view.
            val catalogTierTransitionDateSeconds =
                document.restrictions.catalogTierTransitionDateSeconds
            if (catalogTierTransitionDateSeconds != null) {
                when (document.restrictions.catalogTierTransitionType) {
                    AccessInfo.CatalogTierTransitionType.MOVING_TO_PLUS ->
                        resources.getString(
                            R.string.moving_to_plus_on_date,
                            formatDate(catalogTierTransitionDateSeconds)
                        )

                    AccessInfo.CatalogTierTransitionType.MOVING_TO_STANDARD ->
                        null

                    null ->
                        null
                }?.let { text ->
                    DocumentRestrictionsModel(text, maxLines, DesignR.drawable.bg_plus_rounded_rect, DesignR.color.access_info_background_subscriber, infoTextHasDate)
                }
            } else {
                null
            }
        } else {
            null
        }

        // The view is made visible before binding because an earlier call may have hidden it. The
        // Learn more listener is registered again on every bind.
        if (restrictionsModel !== null) {
            refreshView()
            documentRestrictionsView.bind(restrictionsModel)
            documentRestrictionsView.setOnLearnMoreCLickListener(this::onLearnMoreClick)
        } else {
            hideRestrictions()
        }
    }

    private fun onLearnMoreClick(view: View) {
        // Each click starts a coroutine on the injected mainDispatcher and passes the presenter's
        // source section to the navigation call.
        CoroutineScope(mainDispatcher).launch {
            caseToNavigateDocumentRestrictionInformationDialog.launch(source)
        }
    }

    fun refreshView() {
        documentRestrictionsView.setVisible()
    }

    private companion object {
        /**
         * Queued downloads with DRM offline time at or above eight days get no banner.
         */
        private val THRESHOLD = 8.days
    }
}
