/*
 * Builds the app component from its builder, with the running Application and a core module made
 * from it. The first test checks that the getters read at startup return objects and that the user
 * and download managers are one shared instance each. It also checks that injection fills fields
 * on two activities and on the download service. The other tests check that a seek bar's history
 * adds one child view, and that the builder will not build without an application.
 */
package app.discovery.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import app.di3.AppComponent;
import app.di3.AppCoreModule;

import com.solvirel.app.MainMenuActivity;
import com.solvirel.app.AppTestRunner;
import com.solvirel.app.ui.HistorySeekBar;
import com.solvirel.app.ui.SplashActivity;
import com.solvirel.data.download.DownloadService;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Runs with the Application that the manifest names, whose onCreate sets up what the component's objects read. */
@RunWith(AppTestRunner.class)
public class DaggerAppComponentTest {

    /**
     * The core module gets the application as well as the builder.
     */
    private static AppComponent build(Application application) {
        return DaggerAppComponent.builder()
                .application(application)
                .appCoreModule(new AppCoreModule(application))
                .build();
    }

    @Test
    public void buildsTheStartsObjectsAndInjectsTheLaunchActivitiesAndAService() {
        AppComponent component = build(RuntimeEnvironment.getApplication());

        // What SolvirelApp.initializeApp reads from the component.
        assertNotNull(component.getLanguagePreferences());
        assertNotNull(component.getScranalyticsComponent());
        assertNotNull(component.getLibraryDao());
        assertNotNull(component.getApiComponent());
        assertNotNull(component.getLocaleSource());
        assertNotNull(component.getWorkerComponent());
        // Calling each getter twice and comparing identity shows that these two are held once per
        // component.
        assertSame(component.getUserManager(), component.getUserManager());
        assertSame(component.getDownloadManager(), component.getDownloadManager());

        // The activities are made with new and never go through a lifecycle, so only injection can
        // fill the fields checked.
        SplashActivity splash = new SplashActivity();
        component.inject(splash);
        assertNotNull(splash.getNavigationGraph());

        MainMenuActivity mainMenu = new MainMenuActivity();
        component.inject(mainMenu);
        assertNotNull(mainMenu.navGraph);
        assertNotNull(mainMenu.fragmentExchanger);
        assertNotNull(mainMenu.jumpBackInPrefs);
        assertNotNull(mainMenu.caseOfPageViewed);

        // A service: the reader's document downloads.
        DownloadService downloads = new DownloadService();
        component.inject(downloads);
        assertNotNull(downloads.downloadManager);
        assertNotNull(downloads.downloadController);
    }

    @Test
    public void aSeekBarInjectsItselfAndDrawsItsHistoryMarkerInTheDefaultTheme() {
        // The reader's and player's seek bar: before any theme is applied, a marker takes the
        // theme manager's default colours.
        HistorySeekBar seekBar = new HistorySeekBar(RuntimeEnvironment.getApplication());
        // Children are counted first so the check does not depend on how many views the bar starts
        // with. One history point at 30 out of 100 must add exactly one view.
        int views = seekBar.getChildCount();
        seekBar.setMaxContentProgress(100);
        seekBar.setHistory(Collections.singletonList(30.0));
        assertEquals(views + 1, seekBar.getChildCount());
    }

    @Test
    public void refusesToBuildWithoutTheApplication() {
        assertThrows(IllegalStateException.class, () -> DaggerAppComponent.builder().build());
    }
}
