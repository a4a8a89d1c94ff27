/*
 * Static helpers that assign already-built dependencies straight into a MainMenuActivity's fields,
 * one field per method. Because the activity lives in another package, each of those fields has to
 * be public for these assignments to compile.
 */
package app.injection2;

import com.solvirel.app.MainMenuActivity;

import app.analytics.events.CompilationViewTracking;
import app.di2.SettingsStore;
import app.navigation.destinations.MainMenuRules;

import navigation.FragmentExchanger;

import dagger.MembersInjector;

public abstract class MainMenuActivityInjector implements MembersInjector {

    public static void injectCaseOfPageViewed(MainMenuActivity instance, CompilationViewTracking caseOfPageViewed) {
        instance.caseOfPageViewed = caseOfPageViewed;
    }

    public static void injectFragmentExchanger(MainMenuActivity instance, FragmentExchanger fragmentExchanger) {
        instance.fragmentExchanger = fragmentExchanger;
    }

    public static void injectJumpBackInPrefs(MainMenuActivity instance, SettingsStore jumpBackInPrefs) {
        instance.jumpBackInPrefs = jumpBackInPrefs;
    }

    public static void injectNavGraph(MainMenuActivity instance, MainMenuRules navGraph) {
        instance.navGraph = navGraph;
    }
}
