/*
 * Runs assignment checks against a local API server that each test starts on a free port and
 * points the API client at, stopping it afterwards. The tests persist a synced test's choices, ask
 * the manager for an assignment, then read back the stored choice.
 */
package abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvirel.api.ApiClient;
import com.solvirel.api.models.ABChoice;
import com.solvirel.api.models.AbTest;
import com.solvirel.app.AppTestRunner;

import apiserver.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Runs with the Application that the manifest names, which sets up logging, preferences and analytics. */
@RunWith(AppTestRunner.class)
public class AbTestManagerTest {

    private LocalApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalApiServer.start(0, null);
        ApiClient.configureHost("http", server.getAuthority(), "/api/v2/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void assignsByWeightAndKeepsTheAssignment() {
        // Weights 1 and 0 leave the first choice as the only one that can be picked, so the
        // assignment is treated.
        AbTest synced = new AbTest(new ABChoice[]{
                new ABChoice(1, "recs_similarity", false, false),
                new ABChoice(0, "control", false, false)}, "search_recs_in_search");
        AbTest.persist(app, new AbTest[]{synced});

        AbAssignment first = AbTestManager.getInstance().getAssignment(app, AbTestExperiment.search_recs_in_search);
        assertTrue(first.getTreated());
        assertEquals("recs_similarity",
                AbTest.getTest(app, "search_recs_in_search").getAssignedChoiceIfAny().getValue());

        // A second lookup gives the same result because the stored assignment is reused.
        assertTrue(AbTestManager.getInstance().getAssignment(app, AbTestExperiment.search_recs_in_search).getTreated());
    }

    @Test
    public void weightsPickTheChoiceByTimestamp() {
        ABChoice[] choices = {new ABChoice(1, "a", false, false), new ABChoice(1, "b", false, false)};
        // With equal weights of 1, the expected picks are "b" for 1001 and "a" for 1000, and the
        // picked choice is marked assigned.
        assertEquals("b", AbTestExperiment.pickChoice(choices, 1001).getValue());
        assertTrue(choices[1].getAssigned());
        assertEquals("a", AbTestExperiment.pickChoice(choices, 1000).getValue());
    }

    @Test
    public void aTestWithoutSyncedChoicesGetsItsControl() {
        // Nothing was persisted for this experiment, so it has no choices and the assignment is
        // the untreated control.
        AbAssignment assignment = AbTestManager.getInstance().getAssignment(app, AbTestExperiment.ai_assistant_experience);
        assertFalse(assignment.getTreated());
        assertFalse(AbTestExperiment.ai_assistant_experience.hasChoices(app));
    }
}
