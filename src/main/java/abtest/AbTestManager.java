/*
 * Hands out an assignment for an experiment and keeps local choices in step with the server.
 * getAssignment uses the enabled state, any stored choices and the mode to decide between reusing
 * a stored pick, storing a single default control choice, or building equal-weight local choices.
 * It then resolves the value through AbTestExperiment. syncFromServer fetches the
 * server-controlled and server-preferred tests, persists them and records when the sync happened;
 * the static syncing flag is true while that request is in flight.
 */
package abtest;

import android.app.Application;
import android.content.Context;

import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiCallback;
import com.solvirel.api.ApiClient;
import com.solvirel.api.FailureInformation;
import com.solvirel.api.models.ABChoice;
import com.solvirel.api.models.AbTest;

import app.injection2.Log;

import app.analytics.SolvirelAnalytics;

import app.util3.Callback;

import app.util3.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AbTestManager {
    /**
     * Set true when a sync starts and cleared in both the failure and the success callback.
     */
    private static boolean syncing;
    private static AbTestManager instance;

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AbTestManager getInstance() {
        if (instance == null) {
            instance = new AbTestManager();
        }

        return instance;
    }

    /**
     * Builds a one-choice test holding the control with weight 1 and defaulted set. It is stored
     * and logged only for an enabled experiment, so a disabled one leaves storage untouched. The
     * returned value is always the control.
     */
    private AbAssignment assignDefault(AbTestExperiment abTestExperiment, long timestamp, Context context) {
        AbTest abTest = new AbTest();
        abTest.test = abTestExperiment.name();

        String control = abTestExperiment.getControl();
        ABChoice[] choices = new ABChoice[]{new ABChoice()};
        ABChoice choice = choices[0];
        choice.setValue(control);
        choice.setWeight(1);
        choice.setDefaulted(true);
        abTest.choices = choices;
        if (abTestExperiment.isEnabled()) {
            abTest.save(context);
            // Every caller here passes 0 as the timestamp, so 0.0 is logged.
            SolvirelAnalytics.AbTestAnalytics.logDefaulted(abTest.test, choice.getValue(), timestamp / 1000.0);
        }

        Log.debugWithTag("Acme-ABTests", "assigning default value");
        return toAssignment(abTestExperiment, control);
    }

    private AbAssignment getOrAssign(Context context, AbTestExperiment abTestExperiment) {
        AbTest abTest = AbTest.getTest(context, abTestExperiment.name());
        String assignmentValue;

        // A choice assigned earlier is reused, with no new pick and no server post.
        ABChoice assignedChoice = abTest.getAssignedChoiceIfAny();
        if (assignedChoice != null) {
            assignmentValue = assignedChoice.getValue();
            SolvirelAnalytics.AbTestAnalytics.logAssignmentUsed(abTestExperiment.name(), assignmentValue);
            Log.debugWithTag("Acme-ABTests", abTestExperiment.name() + " already assigned: " + assignedChoice.getValue());
        } else {
            // note: if there is no assigned choice, there should be at least one option. 
            // If this happens, it is a system error
            if (abTest.choices == null || abTest.choices.length <= 0) {
                // Falls back to the control default instead of picking from an empty array.
                Log.fatal("getOrAssign called without choices available for " + abTestExperiment.name());
                return assignDefault(abTestExperiment, 0, context);
            }

            // The only path here that makes a new pick: a weighted draw based on time, which is
            // then saved and posted.
            assignmentValue = abTestExperiment.resolveChoice(context, abTest);
        }

        return toAssignment(abTestExperiment, assignmentValue);
    }

    private AbAssignment toAssignment(AbTestExperiment abTestExperiment, String assignmentValue) {
        boolean treated = abTestExperiment.isNonControl(assignmentValue);
        return new AbAssignment(treated, assignmentValue);
    }

    private void setupLocalChoices(Context context, AbTestExperiment abTestExperiment) {
        Log.debugWithTag("Acme-ABTests", "Setting up " + abTestExperiment.name() + " ab test and choices with equal weight locally");
        // Copies the variants so that appending the control leaves the enum's list unchanged; the
        // control ends up last.
        List variants = new ArrayList(abTestExperiment.variants);
        variants.add(abTestExperiment.control);

        AbTest abTest = new AbTest();
        abTest.test = abTestExperiment.name();
        ABChoice[] choices = new ABChoice[variants.size()];
        ABChoice choice;
        for (int i = 0; i < variants.size(); i++) {
            choice = new ABChoice();
            choice.setValue((String) variants.get(i));
            // Each choice gets weight 1 when there is no server config. Example: one variant plus
            // the control give two choices with a total of 2; an even timestamp gives boundary 1
            // and picks the variant, while an odd one gives 2 and picks the control.
            choice.setWeight(
                    abTestExperiment.serverConfig != null ?
                            abTestExperiment.serverConfig.get(choice.getValue()).intValue() :
                            1
            );
            choices[i] = choice;
        }

        abTest.choices = choices;
        abTest.save(context);
    }

    private void logNoChoices(AbTestExperiment ab) {
        Log.warningWithTag("Acme-ABTests", "No choices available while retrieving assignment with 0 wait time or via getImmediately: " + ab.name());
    }

    /**
     * Checks in this order: a disabled test gets the control without storing; stored choices are
     * reused or drawn from; ai_assistant_experience with no choices gets the control; otherwise
     * choices are stored and then drawn from.
     */
    public AbAssignment getAssignment(Application app, AbTestExperiment abTestExperiment) {

        if (!abTestExperiment.isEnabled()) {
            return assignDefault(abTestExperiment, 0, app);
        }

        if (abTestExperiment.hasChoices(app)) {
            return getOrAssign(app, abTestExperiment);
        }

        if (abTestExperiment == AbTestExperiment.ai_assistant_experience) {
            // Returns the control directly, skipping storage, analytics and any server post.
            return toAssignment(abTestExperiment, AbTestExperiment.ai_assistant_experience.control);
        }

        // server-controlled tests get the default stored; other tests get local choices
        if (abTestExperiment.isServerControlled()) {
            logNoChoices(abTestExperiment);
            // Stores a single control choice, so the draw below can only pick the control: a total
            // weight of 1 gives boundary 1.
            assignDefault(abTestExperiment, 0, app);
        } else {
            setupLocalChoices(app, abTestExperiment);
        }

        // Reads back the test that was just stored and draws from it, which also saves and posts
        // the pick.
        return toAssignment(abTestExperiment, abTestExperiment.resolveChoice(app, AbTest.getTest(app, abTestExperiment.name())));
    }

    static void setSyncing(boolean syncing) {
        AbTestManager.syncing = syncing;
    }


    /**
     * Sets syncing before the request goes out; the request asks for its results on the main
     * thread.
     */
    public ApiClient.ApiRequest syncFromServer(Context context, Callback callback) {
        Log.debugWithTag("Acme-ABTests", "make async req");
        syncing = true;
        return ApiClient.get(ApiRequest.AbTestsRequest.create(AbTestExperiment.getServerControlledNames()))
                .setOnMainThread()
                .withResultHandler(new ApiCallback() {
                    @Override
                    public void onFailure(final FailureInformation failureInformation) {
                        setSyncing(false);
                        if (callback != null) {
                            // The callback gets true only when the failure is retryable.
                            callback.onResult(failureInformation.getRetryAction().isRetryable());
                        }
                    }

                    @Override
                    public void onSuccess(final Object result) {
                        // The result is cast to an AbTest array, so any other type throws
                        // ClassCastException.
                        handleTests((AbTest[]) result);
                    }

                    public void handleTests(final AbTest[] abTests) {
                        setSyncing(false);
                        // Persists the server tests first, then stores the current time in
                        // milliseconds under sync_ab_tests_ts.
                        AbTest.persist(context, abTests);
                        PreferencesUtil.getDefaultPreferences().edit()
                                .putLong("sync_ab_tests_ts", System.currentTimeMillis())
                                .apply();

                        if (callback != null) {
                            // Passes false on success; on the failure path the same flag carries
                            // whether to retry.
                            callback.onResult(Boolean.FALSE);
                        }
                    }
                });
    }

    /**
     * getServerControlledNames requests the two server modes, but getAssignment singles out only
     * SERVER_CONTROLLED, so SERVER_PREFERRED and CLIENT_GENERATED tests without stored choices get
     * local choices.
     */
    public enum AssignmentMode {CLIENT_GENERATED, SERVER_CONTROLLED, SERVER_PREFERRED}
}
