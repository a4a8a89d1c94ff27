package app.mapping

import android.app.Application
import app.model.DocumentEntitlements.AnnotationAccess
import app.model.DocumentEntitlements.CollectionAccess
import app.model.DocumentEntitlements.ConsumeAccess
import app.model.DocumentEntitlements.DownloadAccess
import app.model.DocumentEntitlements.SubscriptionAccessReason
import app.model.DocumentEntitlements.UnlockAccess
import com.solvirel.dataia.room.model.DocumentEntitlements
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EntitlementsMapperTest {

    /**
     * With every default, the row grants no access and gives no reason; the throwing test uses
     * exactly this row.
     */
    private fun stored(
        hasFullAccess: Boolean = false,
        hasPreviewAccess: Boolean = false,
        canUnpause: Boolean = false,
        canSubscribeToAccessFull: Boolean = false,
        canUpdatePaymentToUnlock: Boolean = false,
        canUnlock: Boolean = false,
        hasUnlocksPending: Boolean = false,
        canAnnotateWithLogin: Boolean = false,
        canAddToCollection: Boolean = false,
    ) = DocumentEntitlements(
        docId = 7, hasFullAccess = hasFullAccess, hasPreviewAccess = hasPreviewAccess, canSample = true,
        canSubscribeToUnlock = false, canSubscribeToAccessFull = canSubscribeToAccessFull, canUnlock = canUnlock,
        hasUnlocksPending = hasUnlocksPending, canUpgradeToUnlock = false, canUnpause = canUnpause,
        canUncancel = false, canUpdatePaymentToUnlock = canUpdatePaymentToUnlock,
        canUpdatePaymentToAccessFull = false, canDownload = false, canDownloadWithUnlock = false, canSave = true,
        canAddToCollection = canAddToCollection, canAddToCollectionWithLogin = false, canAnnotate = false,
        canAnnotateWithLogin = canAnnotateWithLogin, canTransitionToUnlock = false,
    )

    @Test
    fun previewCarriesTheFirstReasonByPriorityAndDownloadOffersTheSubscription() {
        // Preview with canUnpause and canSubscribeToAccessFull set: consume carries only unpause,
        // while download carries both unpause and upsell.
        val access = stored(hasPreviewAccess = true, canUnpause = true, canSubscribeToAccessFull = true).toDocumentAccess()

        assertEquals(7, access.docId)
        assertEquals(ConsumeAccess.PreviewConsumeAccess(SubscriptionAccessReason.unpause), access.consumeAccess)
        // No unlock flag is set, so unlock access is null rather than NoUnlockAccess.
        assertNull(access.unlockAccess)
        assertEquals(
            DownloadAccess.DownloadWithSubscription(setOf(SubscriptionAccessReason.unpause, SubscriptionAccessReason.upsell)),
            access.downloadAccess,
        )
    }

    @Test
    fun fullAccessWinsOverPreviewAndUnlockCarriesEveryReason() {
        // Full and preview access are both set and full wins; the unlock reasons payment_update
        // and unpause come from canUpdatePaymentToUnlock and canUnpause.
        val access = stored(
            hasFullAccess = true, hasPreviewAccess = true, canUpdatePaymentToUnlock = true, canUnpause = true,
            canAnnotateWithLogin = true, canAddToCollection = true,
        ).toDocumentAccess()

        assertEquals(ConsumeAccess.FullConsumeAccess, access.consumeAccess)
        assertEquals(
            UnlockAccess.UnlockWithSubscription(setOf(SubscriptionAccessReason.payment_update, SubscriptionAccessReason.unpause)),
            access.unlockAccess,
        )
        assertEquals(AnnotationAccess.NEEDS_LOGIN, access.annotationAccess)
        assertEquals(CollectionAccess.CAN_ADD, access.collectionAccess)
    }

    @Test
    fun unlockFlagsTakeTheirOwnBranchesBeforeAnySubscription() {
        // canUnlock with canUnpause gives NoUnlockAccess, not a subscription unlock, and
        // hasUnlocksPending alone gives FreeUnlockAccess.
        assertEquals(UnlockAccess.NoUnlockAccess, stored(hasFullAccess = true, canUnlock = true, canUnpause = true).toDocumentAccess().unlockAccess)
        assertEquals(UnlockAccess.FreeUnlockAccess, stored(hasFullAccess = true, hasUnlocksPending = true).toDocumentAccess().unlockAccess)
    }

    @Test(expected = NoSuchElementException::class)
    fun noAccessWithoutAnyReasonThrows() {
        // With every flag false, no access case matches and the mapping throws the
        // NoSuchElementException this test expects.
        stored().toDocumentAccess()
    }
}
