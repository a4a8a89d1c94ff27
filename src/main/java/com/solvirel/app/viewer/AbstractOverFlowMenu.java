/*
 * Inflates the layout that a subclass names into itself while it is being constructed, then looks
 * up the shared menu views by id and stores them in public fields for callers to use. Because
 * getLayoutId and bindViews run from the base constructor, they run before the subclass's own
 * field initialisers. The menu counts as open or closed by its visibility alone: toggle flips it
 * and reports the new state, and dismiss hides it. setupMenu and setBookmarked then write a
 * document's details and the bookmark state into the bound views.
 */
package com.solvirel.app.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvirel.app.R;
import com.solvirel.app.ui.SaveForLaterOverFlowMenuItem;

import component.SolvirelImageView;
import document.model.Document2;

/**
 * Base of the reader's overflow menu. It inflates the subclass's layout into itself, binds the
 * items every reader menu has (share, contents, bookmarks, note, download, upgrade, info,
 * settings, save for later and the document's title lines) and opens and closes the menu.
 */
public abstract class AbstractOverFlowMenu extends FrameLayout {

    /** Called with the menu's new state each time toggle opens or closes it. */
    public interface OnToggleListener {
        /**
         * shown is true when the menu has just become visible and false when it has just been
         * hidden.
         */
        void onToggled(boolean shown);
    }

    /**
     * bindViews fills these from the inflated layout. A field stays null when the subclass layout
     * has no view with that id, because findViewById returns null then.
     */
    public View topView;
    public View tableOfContentsButton;
    public View bookmarksButton;
    public View noteButton;
    public View downloadButton;
    public View upsellButton;
    public View infoButton;
    public View settingsButton;
    public SolvirelImageView downloadIcon;
    public TextView titleText;
    public TextView documentTypeText;
    public TextView countText;
    public TextView statusText;
    public SaveForLaterOverFlowMenuItem saveForLaterItem;

    /**
     * Every constructor runs init, so a menu created in code or from XML is always inflated and
     * bound.
     */
    public AbstractOverFlowMenu(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbstractOverFlowMenu(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractOverFlowMenu(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout's root, or the children of a merge tag, become
        // children of this menu.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
    }

    /**
     * This is called from the constructor before subclass fields are initialised, so it must
     * return a value that doesn't depend on those fields.
     */
    public abstract int getLayoutId();

    /**
     * A subclass can override this to bind more views, but it should call super so the shared
     * fields are still filled. It also runs during construction.
     */
    protected void bindViews() {
        topView = findViewById(R.id.overflow_top_view);
        tableOfContentsButton = findViewById(R.id.overflow_toc_button);
        bookmarksButton = findViewById(R.id.overflow_bookmarks_button);
        noteButton = findViewById(R.id.overflow_note_button);
        downloadButton = findViewById(R.id.overflow_download_button);
        upsellButton = findViewById(R.id.overflow_upsell_button);
        infoButton = findViewById(R.id.overflow_info_button);
        settingsButton = findViewById(R.id.overflow_settings_button);
        downloadIcon = findViewById(R.id.download_icon);
        titleText = findViewById(R.id.overflow_title_text);
        documentTypeText = findViewById(R.id.overflow_document_type_text);
        countText = findViewById(R.id.overflow_count_text);
        statusText = findViewById(R.id.overflow_status_text);
        saveForLaterItem = findViewById(R.id.overflow_save_for_later);
    }

    /**
     * Only VISIBLE counts as open. INVISIBLE and GONE both count as closed.
     */
    public boolean isMenuVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * The listener is called after the visibility has changed and must not be null. For example, a
     * GONE menu becomes VISIBLE and the listener gets true.
     */
    public void toggle(OnToggleListener listener) {
        boolean shown = !isMenuVisible();
        setVisibility(shown ? View.VISIBLE : View.GONE);
        listener.onToggled(shown);
    }

    /** The bookmarks item shows as selected while the current page is bookmarked. */
    public void setBookmarked(boolean bookmarked) {
        bookmarksButton.setSelected(bookmarked);
    }

    /**
     * String.valueOf keeps the count from reaching setText as a number, which TextView would read
     * as a string resource id.
     */
    public void setupMenu(Document2 document) {
        titleText.setText(document.getTitle());
        documentTypeText.setText(document.getDocumentType());
        countText.setText(String.valueOf(document.getPageCountDisp()));
        saveForLaterItem.setDocument(document);
    }
}
