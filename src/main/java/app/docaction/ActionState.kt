/*
 * Declares the input and output of a launcher for a document's action state. A DocumentSelector
 * goes in, and a Flow of Out values comes out. Each Out bundles the follow status, the unlock
 * text, the CTAs, the action flags, the restrictions and the promos.
 */
package app.docaction

import app.base.Launcher
import app.model.BannerState
import app.model.Cta
import app.model.SubscriptionStatus2
import app.model.SubscriptionStatus3

// Types to represent action state for a document

interface ActionState : Launcher<ActionState.DocumentSelector, kotlinx.coroutines.flow.Flow<ActionState.Out>> {
    data class Out(
        val isItemFollowed: Boolean,
        val unlockDescription: SubscriptionStatus3?,
        val ctas: CTAs,
        val actions: Actions,
        val restrictions: SubscriptionStatus2,
        val promos: Set<BannerState>,
    )

    data class CTAs(
        val primaryCTA: Cta?,
        val secondaryCTA: Cta?,
    )

    /**
     * Every flag is nullable and defaults to null, so Actions() settles no action; a caller sets
     * true or false explicitly only for the actions it decides.
     */
    data class Actions(
        val download: Boolean? = null,
        val save: Boolean? = null,
        val follow: Boolean? = null,
        val viewEpisodes: Boolean? = null,
        val addToList: Boolean? = null,
    )

    /**
     * Being sealed makes a when over selectors exhaustive; ForDocId is the only variant.
     */
    sealed class DocumentSelector {
        data class ForDocId(val docId: Int) : DocumentSelector()
    }
}
