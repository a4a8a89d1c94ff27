/*
 * Builds carousel module entities with a chosen title, document list and header type, and checks
 * which of them ObdeVioModuleHandler accepts.
 */
package app.feed.modules

import com.solvirel.domain.entities.ObdeVioModuleEntity
import com.solvirel.domain.entities.ObdeVioModuleEntity.HeaderType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules by which a module list keeps or drops a document carousel. */
class FeedModuleHandlersTest {

    private fun carousel(title: String?, documents: List<Any>, header: HeaderType) =
        ObdeVioModuleEntity("carousel", title, null, documents, header, false)

    @Test
    fun documentCarouselNeedsDocumentsAndATitleUnlessPromo() {
        val handler = ObdeVioModuleHandler()
        assertTrue(handler.matches(carousel("New", listOf(1), HeaderType.EmptyType)))
        assertTrue(handler.matches(carousel(null, listOf(1), HeaderType.PromoType)))
        // A blank title fails just as a missing one would, because the header is not promo.
        assertFalse(handler.matches(carousel(" ", listOf(1), HeaderType.EmptyType)))
        // An empty document list fails even with a promo header.
        assertFalse(handler.matches(carousel("New", emptyList(), HeaderType.PromoType)))
        // UnknownModuleHandler rejects a carousel that ObdeVioModuleHandler accepts.
        assertFalse(UnknownModuleHandler().matches(carousel("New", listOf(1), HeaderType.EmptyType)))
    }
}
