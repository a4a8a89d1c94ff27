/*
 * Stores A/B test configurations in a private SharedPreferences file, one key per test name
 * holding the test's ABChoice array as Gson JSON. Static methods read, write, wipe and watch that
 * file, while instances mark one choice as assigned and write themselves back with save. persist
 * keeps a choice already assigned on disk unless the incoming data assigns a different one.
 * Listeners are wrapped in preference listeners and kept in a static map so that they can be
 * unregistered later.
 */
package com.solvirel.api.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.injection2.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

public class AbTest {

    public interface AbTestListener {
        void onTestChanged(AbTest test);
    }

    public static final  String TAG                 = "Solvirel-ABTests";
    private static final String FILENAME            = "solvirel_ab_test_configs";

    public String    test;
    public ABChoice[] choices;

    /**
     * Maps each caller's listener to its preference wrapper so that unregister can find it.
     * SharedPreferences does not hold its listeners strongly, so this map also keeps the wrappers
     * alive.
     */
    private static HashMap<AbTestListener, 
            SharedPreferences.OnSharedPreferenceChangeListener> prefsListeners = new HashMap<>();


    public AbTest() {}

    public AbTest(final ABChoice[] choices, final String test) {
        super();
        this.choices = choices;
        this.test = test;
    }

    public static void notifyListener(final String testName, final AbTestListener listener, 
                                      final Context context, final SharedPreferences prefs, 
                                      final String changedKey) {
        notifyMatchingListener(testName, listener, context, prefs, changedKey);

    }

    public static void clear(final Context context) {

        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        prefs.edit().clear().apply();
    }

    public static AbTest getTest(final Context context,
                                 final String testName) {

        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        // A missing key falls back to "[]", so an unknown test comes back with an empty, non-null
        // choices array.
        final String testChoicesJson = prefs.getString(testName, "[]");

        final Gson gson = new Gson();

        final ABChoice[] choices = gson.fromJson(testChoicesJson, ABChoice[].class);

        final AbTest test = new AbTest();
        test.test = testName;
        test.choices = choices;

        return test;
    }

    public static boolean hasChoices(final Context context,
                                     final String testName) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // True once the key exists, even if the stored array is empty.
        return prefs.contains(testName);
    }

    private static void notifyMatchingListener(final String testName, final AbTestListener listener, 
                                               final Context context, final SharedPreferences prefs, 
                                               final String changedKey) {
        // Only a change to this test's own key fires the callback, and a null key fires nothing.
        // The callback gets a fresh read of the stored test, not just the changed value.
        if ((changedKey != null) && changedKey.equals(testName)) {
            listener.onTestChanged(getTest(context, testName));
        }
    }

    public static void persist(final Context context, 
                               final AbTest[] tests) {

        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        // One editor serves the whole batch and is applied after the loop. The reads inside the
        // loop see only what was stored before this call, not the entries queued here.
        final SharedPreferences.Editor editor = prefs.edit();

        for (final AbTest test : tests) {

            // Tests with null or empty choices are logged and skipped, and any entry already
            // stored for them stays untouched.
            if ((test.choices != null) && (test.choices.length != 0)) {

                if (hasChoices(context, test.test)) {
                    // Example: A (assigned) and B are stored. Persisting A and B with nothing
                    // assigned, or with A assigned, reaches continue and keeps the stored entry.
                    // Persisting them with B assigned falls through and overwrites it. When
                    // nothing was assigned before, the new data is always written.
                    ABChoice previouslyAssigedChoice = getTest(context, test.test).getAssignedChoiceIfAny();
                    ABChoice newAssignedChoice = test.getAssignedChoiceIfAny();

                    // Keep an existing assignment unless a different one is being persisted
                    if (previouslyAssigedChoice != null && (newAssignedChoice == null 
                            || newAssignedChoice.getValue().equals(previouslyAssigedChoice.getValue()))) {
                        continue;
                    }
                }

                final Gson gson = new Gson();

                final String testChoicesJson = gson.toJson(test.choices);
                editor.putString(test.test, testChoicesJson);

                Log.debugWithTag(TAG, "persisted test " + test.test + " with choices:" + testChoicesJson);

            } else {
                Log.error("Null or missing test choices for test " + test.test + 
                        ": "+ Arrays.toString(test.choices));
            }
        }

        editor.apply();
    }

    public static void registerOnTestConfigChangedListener(final Context context, 
                                                           final String testName, 
                                                           final AbTestListener listener) {

        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = 
                new PreferenceChangeListener(testName, listener, context);

        prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        prefsListeners.put(listener, prefsListener);

    }

    public static void unregisterOnTestConfigChangedListener(final Context context, 
                                                             final AbTestListener listener) {

        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);

        final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = prefsListeners.get(listener);

        if (prefsListener != null) {
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
            prefsListeners.remove(listener);
        }

    }

    /**
     * Matches by value with Objects.equals, so two null values count as equal. Every matching
     * choice is marked assigned and all others are cleared, which leaves none assigned if nothing
     * matches. Nothing is stored until save is called.
     */
    public void changeChoice(final ABChoice choice) {
        for (final ABChoice testChoice : this.choices) {
            if (Objects.equals(choice.getValue(), testChoice.getValue())) {
                testChoice.setAssigned(true);
            } else {
                testChoice.setAssigned(false);
            }
        }

    }

    /**
     * Returns the first assigned choice in array order, or null if none is assigned. persist uses
     * it to compare the stored assignment with the new one.
     */
    public ABChoice getAssignedChoiceIfAny() {
        for (final ABChoice testChoice : this.choices) {
            if (testChoice.getAssigned()) {
                return testChoice;
            }
        }
        return null;
    }

    /**
     * Unlike persist, this overwrites the stored entry for this test name unconditionally,
     * whatever assignment it held.
     */
    public void save(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        final Gson gson = new Gson();

        final String testChoicesJson = gson.toJson(this.choices);
        editor.putString(this.test, testChoicesJson);

        editor.apply();
    }


}
