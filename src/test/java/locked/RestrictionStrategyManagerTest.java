/*
 * Tests how RestrictionStrategyManager.selectStrategy picks a DocumentAccessState subtype from a
 * document and an account that may be null. Documents and accounts are built from JSON through
 * Gson, so only the fields written in each string are set and the rest keep their defaults. The
 * cases cover podcasts and readers without a subscription, a subscriber on the standard plan
 * facing plus and standard catalog tiers with different access levels, and a subscriber whose
 * account has no plan type.
 */
package locked;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.UserAccountInfo;

import app.injection2.StartLog;

import drm2.DocumentAccessState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestrictionStrategyManagerTest {

    private static final Gson GSON = new Gson();

    @Before
    public void setUp() {
        StartLog.setUp();
    }

    private static Document doc(String json) {
        return GSON.fromJson(json, Document.class);
    }

    private static UserAccountInfo account(boolean subscriber, String planType) {
        // With a null planType the plan_type key is left out entirely rather than written as null;
        // account(true, "standard") gives
        // {"membership_info":{"has_pmp_access":true,"plan_type":"standard"}}.
        String plan = planType == null ? "" : ",\"plan_type\":\"" + planType + "\"";
        return GSON.fromJson("{\"membership_info\":{\"has_pmp_access\":" + subscriber + plan + "}}", UserAccountInfo.class);
    }

    @Test
    public void withoutSubscriptionOnlyPodcastsAreFree() {
        // No account at all still gives a podcast episode PodcastStrategy with full access.
        DocumentAccessState podcast = RestrictionStrategyManager.selectStrategy(doc("{\"document_type\":\"podcast_episode\"}"), null);
        assertTrue(podcast instanceof PodcastStrategy);
        assertTrue(podcast.isFullAccess());

        Document book = doc("{\"document_type\":\"book\",\"restrictions\":{\"access_level\":{\"level\":2}}}");
        // Both a null account and a non-subscriber with no plan type must reach the same preview
        // result.
        for (UserAccountInfo info : new UserAccountInfo[] {null, account(false, null)}) {
            DocumentAccessState state = RestrictionStrategyManager.selectStrategy(book, info);
            assertTrue(state instanceof PreviewStrategy);
            assertFalse(state.isFullAccess());
            assertFalse(state.isDownloadable());
            // A preview for these readers offers the preview upsell and allows no download.
            assertEquals(DocumentAccessState.UpsellType.PREVIEW_UPSELL, state.getUpsellType());
        }
    }

    @Test
    public void tieredCatalogNeedsUnlockForPlusAndCreditForStandard() {
        // One standard-plan subscriber is used for all four tier cases below.
        UserAccountInfo subscriber = account(true, "standard");
        // A plus-tier book at access level 2 stays locked for a standard subscriber.
        DocumentAccessState locked = RestrictionStrategyManager.selectStrategy(
                doc("{\"document_type\":\"book\",\"catalog_tier\":\"plus\",\"restrictions\":{\"access_level\":{\"level\":2}}}"), subscriber);
        assertTrue(locked instanceof LockedPreviewDocument);
        assertEquals(DocumentAccessState.UpsellType.LOCKED_UPSELL, locked.getUpsellType());

        // The same plus-tier book marked unlocked gives full access with no credit needed.
        DocumentAccessState unlocked = RestrictionStrategyManager.selectStrategy(
                doc("{\"document_type\":\"book\",\"catalog_tier\":\"plus\",\"unlocked\":true,\"restrictions\":{\"access_level\":{\"level\":2}}}"), subscriber);
        assertTrue(unlocked instanceof FullAccessStrategy);
        assertFalse(unlocked.requiresCredit());

        // A standard-tier book at level 2 asks for a credit.
        DocumentAccessState standard = RestrictionStrategyManager.selectStrategy(
                doc("{\"document_type\":\"book\",\"catalog_tier\":\"standard\",\"restrictions\":{\"access_level\":{\"level\":2}}}"), subscriber);
        assertTrue(standard instanceof CreditStrategy);
        assertTrue(standard.requiresCredit());

        // At access level 1 the standard-tier book is locked even for a subscriber on the standard
        // plan.
        DocumentAccessState noAccess = RestrictionStrategyManager.selectStrategy(
                doc("{\"document_type\":\"book\",\"catalog_tier\":\"standard\",\"restrictions\":{\"access_level\":{\"level\":1}}}"), subscriber);
        assertTrue(noAccess instanceof LockedPreviewDocument);
    }

    @Test
    public void legacyPlanThrottlesWithoutFullAccessLevel() {
        // A subscriber whose account has no plan type is the legacy case.
        UserAccountInfo legacy = account(true, null);
        // A book with no restrictions at all is throttled for this account and shows no upsell.
        DocumentAccessState throttled = RestrictionStrategyManager.selectStrategy(doc("{\"document_type\":\"book\"}"), legacy);
        assertTrue(throttled instanceof ThrottledPreviewStrategy);
        assertEquals(DocumentAccessState.UpsellType.NO_UPSELL, throttled.getUpsellType());

        // A redeemed book at access level 2 gives this account full access.
        DocumentAccessState redeemed = RestrictionStrategyManager.selectStrategy(
                doc("{\"document_type\":\"book\",\"hasBeenRedeemed\":true,\"restrictions\":{\"access_level\":{\"level\":2}}}"), legacy);
        assertTrue(redeemed instanceof FullAccessStrategy);
    }
}
