package com.solvirel.app.viewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.di3.ServiceLocator;
import app.navigation.destinations.DrawerDestinationRules;
import app.resources.ResourceIds;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;

import com.solvirel.presentation.document.GarteVoEpubFragment;
import com.solvirel.presentation.document.GarteVoNonEpubFragment;

import document.model.Document2;

import javax.inject.Inject;

/**
 * The end-of-reading page of a document: what to read next, reached when the reader reaches the
 * end or from the notification at the end of an audiobook. Its extras (doc_id, is_epub) become the
 * page fragment's arguments.
 */
public class GarteVoActivity extends AppCompatActivity implements NavigationGraphHost {

    private static final String EXTRA_DOC_ID = "doc_id";
    private static final String EXTRA_IS_EPUB = "is_epub";

    @Inject
    DrawerDestinationRules navigationGraph;

    public static void start(Activity activity, Document2 document) {
        Intent intent = new Intent(activity, GarteVoActivity.class);
        intent.putExtra(EXTRA_DOC_ID, document.getDocId());
        intent.putExtra(EXTRA_IS_EPUB, document.isEpub());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);

        FrameLayout container = new FrameLayout(this);
        container.setId(ResourceIds.fragmentContainer);
        setContentView(container);

        // On recreation the fragment manager restores the page, so it is added only once. EPUB
        // books and other documents have their own end-of-reading page.
        if (savedInstanceState == null) {
            Fragment page = getIntent().getBooleanExtra(EXTRA_IS_EPUB, false)
                    ? new GarteVoEpubFragment()
                    : new GarteVoNonEpubFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, page)
                    .commit();
        }
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
