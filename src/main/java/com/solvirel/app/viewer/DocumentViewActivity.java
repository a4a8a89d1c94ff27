package com.solvirel.app.viewer;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.database.DocumentsDbAdapter;
import app.di3.ServiceLocator;
import app.navigation.destinations.DocumentCenterNavConfig;
import app.resources.ResourceIds;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import com.solvirel.app.ui.GlobalNavActivity;

import javax.inject.Inject;

/**
 * Shows a document that is not an EPUB book in the page reader. The intent's extras (doc_id,
 * jump_to_page_zerobased, annotation, opened_from) become the reader fragment's arguments, with
 * the stored document for doc_id.
 */
public class DocumentViewActivity extends GlobalNavActivity implements NavigationGraphHost {

    @Inject
    DocumentCenterNavConfig navigationGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);

        FrameLayout container = new FrameLayout(this);
        container.setId(ResourceIds.fragmentContainer);
        // The HUD strip the reader colours and shows with its toolbar; it looks it up in the activity.
        View hudContainer = new View(this);
        hudContainer.setId(ResourceIds.hudContainer);
        container.addView(hudContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                Math.round(getResources().getDisplayMetrics().density)));
        // The reader shows its contents and bookmarks lists over the page, in chaptersContainer.
        FrameLayout chapters = new FrameLayout(this);
        chapters.setId(ResourceIds.chaptersContainer);
        chapters.setVisibility(View.GONE);
        ViewGroup content = findViewById(ResourceIds.contentFrame);
        content.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.addView(chapters, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // On recreation the fragment manager restores the reader, so it is added only once.
        if (savedInstanceState == null) {
            PdfReaderFragment reader = new PdfReaderFragment();
            Bundle arguments = new Bundle(getIntent().getExtras());
            // The reader reads the stored document; openers pass its id.
            arguments.putParcelable("document", DocumentsDbAdapter.getInstance().getDocument(arguments.getInt("doc_id")));
            reader.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.fragmentContainer, reader)
                    .commit();
        }
    }

    /**
     * True when the screen has a display cutout, which the reader keeps its toolbar clear of.
     */
    public boolean hasNotch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Called by the reader once the document is shown; its menu is built from then on.
     */
    public void onReaderReady() {
        invalidateOptionsMenu();
    }

    /**
     * Closes the reader at once, without the exit transition.
     */
    public void finishActivityNow() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }
}
