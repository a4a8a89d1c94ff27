/*
 * Builds the title and message of an error dialog that explains why a document cannot be unlocked.
 * ensureDialogContent decodes the ineligibility reason from a JSON string in the dialog arguments,
 * picks texts for each reason subtype and stores them through setTitle and setMessage. The
 * titleText and bodyText getters read those fields, so they return null until the content step has
 * run. Dates in the texts are formatted by the DateFormatter that the init block injects through
 * the service locator.
 */
package com.solvirel.presentationia.dialogs.document

import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import app.model.DocumentUnlockIneligibleReason
import app.model.ReaderEventKey
import app.resources.AppResourceIds
import app.util4.DateFormatter

class DocumentUnlockErrorDialogPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) :
    SolvirelDialogPresenter.Default(contextProvider) {

    @Inject
    lateinit var timeUtils: DateFormatter

    private var title: String? = null

    private var message: String? = null

    /**
     * A getter rather than a stored value, so it reflects whatever setTitle wrote last.
     */
    override val titleText: String?
        get() = title

    override val bodyText: String?
        get() = message

    override val positiveButtonText = contextProvider.activity?.getString(
        AppResourceIds.unlock_error_positive_button,
    )

    init {
        ServiceLocator.get().injectDocumentUnlockErrorDialog(this)
    }

    // Fills title and message from the ineligibility reason passed in the arguments
    override suspend fun ensureDialogContent(): CompletableDeferred<Boolean> {
        // A missing argument gives null, but a string that is not valid JSON for
        // DocumentUnlockIneligibleReason makes decodeFromString throw out of this method.
        val unlockIneligibleReason = arguments?.getString(ReaderEventKey.UNLOCK_INELIGIBLE_REASON.value)?.let {
            Json.decodeFromString<DocumentUnlockIneligibleReason>(it)
        }

        // Each listed subtype returns true. Null, meaning no argument, and any other subtype reach
        // else, return false and leave both texts unchanged.
        return when (unlockIneligibleReason) {
            is DocumentUnlockIneligibleReason.NoUnlocksLeft -> {
                setTitle(contextProvider.activity?.getString(AppResourceIds.no_unlocks_left_title))

                // When nextRenewalDateSeconds is null, date stays null and the plain message
                // without a date is used.
                val date = unlockIneligibleReason.nextRenewalDateSeconds?.toInt()?.let {
                    timeUtils.formatLongDate(it.toLong())
                }

                // The elvis applies to the whole if expression, so a null from either branch falls
                // back to no_unlocks_left_message. For example, a reason with no renewal date ends
                // up with that plain text.
                val message = if (date != null) {
                    contextProvider.activity?.getString(AppResourceIds.no_unlocks_left_message_with_date, date)
                } else {
                    null
                } ?: contextProvider.activity?.getString(AppResourceIds.no_unlocks_left_message)

                setMessage(message)

                CompletableDeferred(true)
            }

            is DocumentUnlockIneligibleReason.NoUnlocksLeftNeedsToRenewSubscription -> {
                setTitle(contextProvider.activity?.getString(AppResourceIds.no_unlocks_left_title))

                // Unlike the other branches, the billing seconds go to formatMonthDay without
                // conversion. A null billing date falls through to renew_subscription_message.
                val message = unlockIneligibleReason.originalBillingDateSeconds
                    ?.let {
                        timeUtils.formatMonthDay(it)
                    }?.let {
                        contextProvider.activity?.getString(
                            AppResourceIds.renew_subscription_message_with_date,
                            it,
                        )
                    } ?: contextProvider.activity?.getString(AppResourceIds.renew_subscription_message)

                setMessage(message)

                CompletableDeferred(true)
            }

            is DocumentUnlockIneligibleReason.NeedsToUpgradeToPlus -> {
                setTitle(contextProvider.activity?.getString(AppResourceIds.upgrade_to_plus_title))

                setMessage(contextProvider.activity?.getString(AppResourceIds.upgrade_to_plus_message))

                CompletableDeferred(true)
            }

            is DocumentUnlockIneligibleReason.NeedsToRenewAndUpgradeToPlus -> {
                setTitle(contextProvider.activity?.getString(AppResourceIds.upgrade_to_plus_title))

                setMessage(contextProvider.activity?.getString(AppResourceIds.renew_and_upgrade_to_plus_message))

                CompletableDeferred(true)
            }

            is DocumentUnlockIneligibleReason.ResubscribeOnWeb -> {
                setTitle(contextProvider.activity?.getString(AppResourceIds.resubscribe_on_web_title))

                setMessage(contextProvider.activity?.getString(AppResourceIds.resubscribe_on_web_message))

                CompletableDeferred(true)
            }

            is DocumentUnlockIneligibleReason.DowngradingNeedsUpgrade -> {
                // Only the title is set in this branch. The message keeps its previous value,
                // which is null if nothing set it before.
                val title = unlockIneligibleReason.nextRenewalDateSeconds?.toInt()?.let {
                    timeUtils.formatLongDate(it.toLong())
                }?.let {
                    contextProvider.activity?.getString(AppResourceIds.downgrading_needs_upgrade_title_with_date, it)
                } ?: contextProvider.activity?.getString(AppResourceIds.downgrading_needs_upgrade_title)

                setTitle(title)

                CompletableDeferred(true)
            }

            else -> CompletableDeferred(false)
        }
    }

    /**
     * Public, so code outside ensureDialogContent can also overwrite the text that titleText
     * returns.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }
}
