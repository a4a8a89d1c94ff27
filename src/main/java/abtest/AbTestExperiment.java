/*
 * Declares each experiment with its assignment mode, control value and variant values, and turns
 * stored choices into a recorded assignment. The constructors chain to one that fills control and
 * variants. getServerControlledNames supplies the names for the server sync, and pickChoice makes
 * a weighted pick driven by a timestamp. resolveChoice and changeChoice record a choice in three
 * places: analytics, local storage through AbTest.save, and a queued pick request to the server.
 */
package abtest;

import android.content.Context;

import abtest.AbTestManager.AssignmentMode;

import com.solvirel.api.ApiClient;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.models.ABChoice;
import com.solvirel.api.models.AbTest;
import com.solvirel.api.models.WeightedControlMap;
import com.solvirel.app.features.JalmeZa;
import com.solvirel.app.features.DevSettings;

import app.injection2.Log;

import app.analytics.SolvirelAnalytics;

import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum AbTestExperiment {
    /**
     * Uses the bucket-less constructor, so bucket is -1 and no feature gate applies.
     */
    search_recs_in_search(
            AssignmentMode.SERVER_CONTROLLED,
            "control",
            "recs_similarity"
    ),
    /**
     * Gated by a dev-settings feature as well as the bucket, so isEnabled also needs that feature
     * to be on.
     */
    search_webview_experience(
            DevSettings.Features.INSTANCE.getWebViewSearch(),
            AssignmentMode.SERVER_CONTROLLED,
            "control",
            "test"
    ),

    ai_assistant_experience(
            DevSettings.Features.INSTANCE.getAiAssistant(),
            AssignmentMode.SERVER_CONTROLLED,
            "control",
            "test"
    ),
    ;

    private final AssignmentMode mode;
    private final JalmeZa feature;
    private final int bucket;
    final String control;
    /**
     * Non-control choice values in declaration order; setupLocalChoices copies this list and
     * appends the control.
     */
    final List variants = new ArrayList();
    /**
     * When non-null, control and variants come from its keys and setupLocalChoices takes weights
     * from it; every shorter constructor passes null.
     */
    final WeightedControlMap serverConfig;

    AbTestExperiment(AssignmentMode mode, String control, String... variants) {
        // Chains through the bucket constructor, which supplies a null feature and a null server
        // config.
        this(-1, mode, control, variants);
    }

    AbTestExperiment(JalmeZa feature, AssignmentMode mode, String control, String... variants) {
        this(feature, -1, mode, null, control, variants);
    }

    AbTestExperiment(int bucket,
                     AssignmentMode mode,
                     String control,
                     String... variants) {

        this(null, bucket, mode, null, control, variants);
    }

    AbTestExperiment(JalmeZa feature,
                     int bucket,
                     AssignmentMode mode,
                     WeightedControlMap serverConfig,
                     String control,
                     String... variants) {
        this.feature = feature;
        this.bucket = bucket;
        this.mode = mode;
        this.serverConfig = serverConfig;
        // With a server config, the control and variant arguments are ignored and every key except
        // the control becomes a variant.
        if (serverConfig != null) {
            this.control = serverConfig.getControl();
            for (String v : serverConfig.keySet()) {
                if (!v.equals(serverConfig.getControl()))
                    this.variants.add(v);
            }
        } else {
            this.control = control;
            Collections.addAll(this.variants, variants);
        }
    }

    /**
     * Builds one AbTest per constant in declaration order, from whatever AbTest.getTest returns
     * for its name.
     */
    public static List<AbTest> getTests(Context context) {
        List<AbTest> abTests = new ArrayList<>();
        AbTestExperiment[] values = values();
        for (AbTestExperiment cur : values) {
            abTests.add(AbTest.getTest(context, cur.name()));
        }

        return abTests;
    }

    /**
     * Names sent in the sync request: enabled constants whose mode is SERVER_CONTROLLED or
     * SERVER_PREFERRED; disabled and CLIENT_GENERATED ones are left out.
     */
    public static String[] getServerControlledNames() {
        final AbTestExperiment[] values = values();
        final List names = new ArrayList();
        for (AbTestExperiment cur : values) {
            if (cur.isEnabled() && (cur.isServerControlled() || cur.isServerPreferred())) {
                names.add(cur.name());
            }
        }
        return (String[]) names.toArray(new String[0]);
    }

    private void saveAssignment(String choice, boolean defaulted) {
        // Sends the pick as a queued transaction carrying the test name, the chosen value and the
        // defaulted flag.
        ApiClient.post(ApiRequest.AbTestPickRequest.create(name(), choice, defaulted)).enqueueTransaction();
    }

    // Weighted pick: the timestamp modulo the total weight selects the choice.
    public static ABChoice pickChoice(ABChoice[] choices, long timestamp) {
        // Summed as a long, not an int; a total of zero makes the modulo below throw
        // ArithmeticException.
        long totalWeight = 0L;
        for (ABChoice choice : choices) {
            totalWeight += (long) choice.getWeight();
        }

        // The boundary runs from 1 to the total. Example: weights 1 and 3 with timestamp 10 give
        // 10 % 4 + 1 = 3; the running sums are 1 and then 4, so the second choice wins.
        int winningIndexBoundary = (int) (timestamp % totalWeight) + 1;
        int currentLowerBoundary = 0;
        for (int i = 0; i < choices.length; i++) {
            ABChoice choice = choices[i];
            currentLowerBoundary += choice.getWeight();

            // The first choice whose running sum reaches the boundary wins and is marked assigned
            // in place, inside the caller's array.
            if (currentLowerBoundary >= winningIndexBoundary) {
                choice.setAssigned(true);
                return choice;
            }
        }

        // Reached only if no running sum reaches the boundary; resolveChoice then falls back to
        // the control.
        return null;
    }

    public String resolveChoice(Context context, AbTest abTest) {
        // The current time in milliseconds serves as the seed of the pick.
        ABChoice assignedChoice = pickChoice(abTest.choices, System.currentTimeMillis());

        String assignment;
        boolean defaulted;
        // A null pick is logged as fatal and replaced by the control, recorded as defaulted.
        if (assignedChoice == null) {
            Log.fatalWithTag("Acme-ABTests", "after picking a choice the choice is null");
            assignment = getControl();
            defaulted = true;
        } else {
            assignment = assignedChoice.getValue();
            defaulted = assignedChoice.getDefaulted();
        }
        // Logs first, then saves the test carrying the assigned flag that pickChoice set, then
        // posts the pick to the server.
        SolvirelAnalytics.AbTestAnalytics.logAssigned(abTest.test, true, defaulted, assignment);
        abTest.save(context);
        saveAssignment(assignment, defaulted);
        return assignment;
    }

    String getControl() {
        return control;
    }

    public boolean hasChoices(Context context) {
        return AbTest.hasChoices(context, name());
    }

    public boolean isEnabled() {
        // The bucket check comes first; a feature, when one is set, must also be on.
        boolean result = AppUtils.isFirstVersionEnabled(bucket);

        if (feature != null) return result && feature.isOn();

        return result;
    }

    public boolean isNonControl(String assignment) {
        // The comparison ignores case; a null assignment counts as non-control because
        // equalsIgnoreCase(null) is false.
        return !(control.equalsIgnoreCase(assignment));
    }

    public boolean isServerControlled() {
        return mode == AssignmentMode.SERVER_CONTROLLED;
    }

    public boolean isServerPreferred() {
        return mode == AssignmentMode.SERVER_PREFERRED;
    }

    /**
     * Flips the assigned flags before handing the new choice to the AbTest, then saves and posts
     * it the same way resolveChoice does.
     */
    public void changeChoice(Context context, AbTest abTest, ABChoice newChoice, ABChoice oldChoice) {
        oldChoice.setAssigned(false);
        newChoice.setAssigned(true);
        abTest.changeChoice(newChoice);
        abTest.save(context);
        saveAssignment(newChoice.getValue(), newChoice.getDefaulted());
    }
}
