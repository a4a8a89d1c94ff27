/*
 * Hosts a stack of book-page fragments in one container, each pushed onto the back stack under its
 * document's server id. openBook either pops back to an existing entry for that id or builds
 * arguments and pushes a new page. When it pushes, it hides the previous page's view until the
 * stack returns to one entry. The document field tracks the shown page and is exposed to fragments
 * through currentDocument, while the injected navigation graph is exposed through
 * getNavigationGraph. Back presses go first to the last visible fragment that listens for them;
 * otherwise the activity finishes.
 */
package com.solvirel.app.bookpage;

import app.model.ReaderEventKey;
import app.navigation.destinations.ProfileNavConfig;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.waze.WazeSessionManager;
import reader.notes.BackPressListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solvirel.api.models.Document;
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.GlobalNavActivity;
import com.solvirel.presentation.bookpage.ContributorListFragment;

public class BookPageActivity extends GlobalNavActivity implements BookPageFragment.DocumentSource, NavigationGraphHost
{

    /**
     * The book page most recently shown or restored; activity results are forwarded to it.
     */
    private BookPageFragment bookFragment;
    /**
     * Set when the stack grows past one entry, and cleared when this fragment handles a back
     * press.
     */
    private ContributorListFragment contributorsFragment;

    @Override
    public Document currentDocument()
    {
        return document;
    }

    public Document document;

    /**
     * Package-private so BookPageActivityMembersInjector can assign it.
     */
    ProfileNavConfig navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    public void openBook(Document doc)
    {
        // The server id doubles as the back-stack name, so opening a book already in the stack
        // finds its entry.
        String tag = String.valueOf(doc.getServerId());
        FragmentManager fm = getSupportFragmentManager();

        // Flag 0 pops everything above the named entry but keeps that entry, leaving its fragment
        // in the container.
        if (fm.popBackStackImmediate(tag, 0)) {
            bookFragment = (BookPageFragment) fm.findFragmentById(ResourceIds.container);
            document = doc;
        }
        else
        {
            Bundle bookBundle = new Bundle();
            bookBundle.putParcelable("doc", doc);
            bookBundle.putInt(ReaderEventKey.DOC_ID.getValue(), doc.getServerId());
            bookBundle.putString("title", doc.getTitle());
            bookBundle.putBoolean("direct_reading", false);
            bookBundle.putBoolean("from_reader", false);

            // The view is hidden rather than removed; the back-stack listener makes it visible
            // again once the stack is back to one entry.
            if (bookFragment != null && bookFragment.getView() != null)
            {
                bookFragment.getView().setVisibility(View.INVISIBLE);
            }

            showBookPage(bookBundle);
        }
    }

    /**
     * Every page uses the same fragment tag, so lookups by that tag return the page currently in
     * the container.
     */
    private void showBookPage(Bundle bookBundle) {

        BookPageFragment newFragment = new BookPageFragment();

        newFragment.setArguments(bookBundle);

        document = bookBundle.getParcelable("doc");

        if (document != null) {
            String tag = String.valueOf(document.getServerId());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(tag);
            // Replace keeps one page in the container, while the back stack holds earlier ones
            // under their server-id names.
            ft.replace(ResourceIds.container, newFragment, "BookPageActivity");
            ft.commit();
            // Runs the commit now, so the new fragment is in place before this method returns.
            getSupportFragmentManager().executePendingTransactions();
        }

        bookFragment = newFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Injection runs before the layout is set and before the first page is shown.
        ServiceLocator.get().inject(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(LayoutIds.activity_book_page);

        // A fresh start shows the page from the intent extras, which need the same "doc"
        // parcelable that openBook builds. After recreation the fragment manager has already
        // restored the fragment, so only the reference is looked up again.
        if (savedInstanceState == null)
        {
            showBookPage(getIntent().getExtras());
            globalNavViewModel.initialize(null);
        }
        else
        {
            bookFragment = (BookPageFragment) getSupportFragmentManager().findFragmentByTag("BookPageActivity");
        }

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
        {
            @Override
            public void onBackStackChanged()
            {
                // Back at the first page, so it is made visible again and its document becomes the
                // current one.
                if (getSupportFragmentManager().getBackStackEntryCount() == 1)
                {
                    bookFragment = (BookPageFragment) getSupportFragmentManager().findFragmentByTag("BookPageActivity");
                    if (bookFragment != null && bookFragment.getView() != null)
                    {
                        bookFragment.getView().setVisibility(View.VISIBLE);
                        document = bookFragment.getDocument();
                    }
                }
                else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    // Keep a reference on Contributor's fragment so we can manage the back button if necessary.
                    contributorsFragment = (ContributorListFragment) getSupportFragmentManager().findFragmentByTag("ShowContributorListDrawer");
                }
            }
        });
    }

    @Override
    public boolean shouldShowWaze() {
        return true;
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        RatingDialogFragmentActivity.maybeLaunch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The page gets the result first, then the default handling runs.
        if (bookFragment != null)
        {
            bookFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // The reduce keeps the last fragment in the getFragments list that is visible and not
        // hidden.
        Fragment lastVisibleFragment = getSupportFragmentManager().getFragments().stream()
            .filter(BookPageActivity::isFragmentVisible)
            .reduce((fragment1, fragment2) -> fragment2)
            .orElse(null);

        if (lastVisibleFragment instanceof BackPressListener) {
            if (lastVisibleFragment == contributorsFragment) {
                contributorsFragment = null;
            }

            BackPressListener backPressListener = (BackPressListener) lastVisibleFragment;
            // A true return means the fragment used the press. Otherwise the activity closes
            // rather than popping the fragment back stack.
            if(backPressListener.onBackPressed()) {
                return;
            }
        }

        Scranalytics.logEvent2("BOOKPAGE_WIDGET_BACK");
        finish();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        WazeSessionManager.showWazeBar(this);
    }

    // Static Helper Methods

    private static boolean isFragmentVisible(Fragment fragment) {
        return fragment.isVisible() && !fragment.isHidden();
    }
}
