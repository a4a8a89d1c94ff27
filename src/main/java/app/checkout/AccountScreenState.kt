package app.checkout

import app.base.Launcher
import app.model.PlanTransition

/**
 * The various states which may occur while the Account screen retrieves user information.
 *
 */

interface AccountScreenState : Launcher<Unit, AccountScreenState.ScreenResult> {
    // the state of the banner
    sealed class Banner {
        object Hidden : Banner()
        object Visible : Banner()
        object Loading : Banner()
    }

    // the state of the footer buttons
    sealed class Action2 {
        /**
         * Button2 and Link are sealed too, so a when over Action2 can match a whole group or a
         * single object and still be exhaustive.
         */
        sealed class Button2 : Action2() {
            object Confirm : Button2()
            object Dismiss : Button2()
            object Retry : Button2()
            object Close : Button2()
            object Back : Button2()
            object Skip : Button2()
            object Done : Button2()
        }


        sealed class Link : Action2() {
            object Contact : Link()
            object Help : Link()

        }

        /**
         * None is an Action2 value, separate from a null cta on a row, so a footer list can hold
         * it explicitly.
         */
        object None : Action2()
    }

    // the different screen headers
    sealed class Header {
        object Title : Header()
        object Logo : Header()
        object Avatar : Header()
        object Badge : Header()
        object Divider : Header()
        object Icon : Header()
        object Spacer : Header()
    }

    // the data shown in the body of a row on the Account screen
    sealed class Body {
        data class Id(val id: String) : Body()
        data class Email(val email: String) : Body()

        /**
         * Empty carries no string, so a missing overview is its own case rather than a Summary
         * with some placeholder text.
         */
        sealed class Overview : Body() {
            object Empty : Overview()
            data class Summary(val summary: String) : Overview()
        }

        sealed class Renewal : Body() {
            data class Expiring(val dateString: String) : Renewal()
            data class Cancel(val description: String) : Renewal()
            data class Renew(val dateString: String) : Renewal()
            object Paused : Renewal()
            object Ended : Renewal()
            data class Unpause(val dateString: String) : Renewal()
        }

        sealed class Plan : Body() {
            /**
             * renewalFrequency may be null in both plan variants, so every renderer must handle
             * its absence.
             */
            data class TrialCanManagePlan(val planType: String, val renewalFrequency: String?) : Plan()
            data class NonTrialCanManagePlan(val planType: String, val renewalFrequency: String?) : Plan()
        }

        data class ActiveUntil(val dateString: String) : Body()

        sealed class Billing : Body() {
            /**
             * Tax and NoTax have identical fields, so only the type tells them apart. Match on the
             * class, not the data.
             */
            data class Tax(val billDate: String, val formattedPrice: String) : Billing()
            data class NoTax(val billDate: String, val formattedPrice: String) : Billing()

        }
        object Unsubscribed : Body()
    }

    // a header with its body, along with an optional call to action
    data class AccountScreenRow(val header: Header, val body: Body, val cta: Action2? = null)

    /**
     * The on-screen state.
     *
     */
    sealed class ScreenResult {
        /**
         * Loading carries no data. Success equality compares its rows and buttons by value, since
         * it is a data class.
         */
        object ScreenLoading : ScreenResult()

        /**
         * Success.
         *
         * @param message The message to show, if any
         * @param screenRows The List of rows
         * @param footerButtons The footer buttons
         */
        data class ScreenSuccess(val message: PlanTransition?,
                           val screenRows: List<AccountScreenRow>, val footerButtons: List<Banner>) :
                ScreenResult()
    }
}
