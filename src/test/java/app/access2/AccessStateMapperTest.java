/*
 * Checks the labels chosen from a title's plan tier, brand, unlock flags and content type, as
 * CatalogLabel2 and CatalogLabel3 values.
 */
package app.access2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.badges.CatalogLabel2;
import app.badges.CatalogLabel3;
import app.model.Brand;
import app.model.PlanTier;

import org.junit.Test;

/** The label a title's card or header shows for its brand, plan tier and unlock state. */
public class AccessStateMapperTest {

    @Test
    public void plusTitlesShowUnlockedOnceUnlockedAndSeriesShowNone() {
        // A plus title shows PLUS until unlocked and UNLOCKED after; the premium tier gets no
        // label, and so does unlimited with the third flag set.
        assertEquals(CatalogLabel2.PLUS, AccessStateMapper.resolvePlanAccessState("plus", false, false).getLabelType());
        assertEquals(CatalogLabel2.UNLOCKED, AccessStateMapper.resolvePlanAccessState("plus", true, false).getLabelType());
        assertNull(AccessStateMapper.resolvePlanAccessState("premium", false, false));
        assertNull(AccessStateMapper.resolvePlanAccessState("unlimited", false, true));
    }

    @Test
    public void anotherBrandsTitleShowsTheCrosslinkBeforeItsPlanLabel() {
        // A title from another brand gets a crosslink naming its source, ahead of any plan label.
        assertEquals(new CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_EVERAND),
                AccessStateMapper.resolveAccessState(Brand.PREMIUM, PlanTier.PLUS, false, false));
        assertEquals(new CatalogLabel3.Crosslink(CatalogLabel3.CatalogSource.FROM_SOLVIREL_CAROUSEL),
                AccessStateMapper.resolveCarouselState(Brand.DOCUMENTS, PlanTier.UNLIMITED, false, false, "Book"));
        // With no label, a carousel card names the content type instead.
        assertEquals(new CatalogLabel3.ContentType("Book"),
                AccessStateMapper.resolveCarouselState(null, PlanTier.STANDARD, false, false, "Book"));
    }
}
