/*
 * Shows a book description that is either clipped to seven lines or shown in full, with an
 * underlined more link under it. bindDocument shows the link and calls bindDescription, which
 * renders the HTML for the current state. When collapsed, it also checks the laid-out text and
 * hides the link if the text is short. With the useCollapsible resource set, taps toggle in place
 * between the short and full descriptions; otherwise they open the book details screen. Expanding
 * and opening the details both log the same analytics event.
 */
package app.bookpage.holders;

import android.graphics.Paint;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.scranalytics.Scranalytics;

import app.analytics.SolvirelAnalytics;
import app.bookpage2.BookDetailsFragment;
import app.bookpage2.BookPageViewHolder;
import app.resources.AppResourceIds;
import app.resources.BoolResources;
import app.resources.ResourceIds;
import app.util3.EllipsizeUtils;
import app.util3.ViewUtils;

import java.util.Map;

public class SynopsisSection extends BookPageViewHolder {
    /**
     * Not reset by bindDocument, so a rebind keeps whatever state the last toggle left.
     */
    boolean expanded;
    boolean collapsible;
    TextView descriptionView;
    TextView titleView;
    TextView moreView;
    public SynopsisSection(BookPageFragment fragment, View view) {
        super(fragment, view);
        titleView = (TextView) view.findViewById(ResourceIds.synopsisTitle);
        descriptionView = (TextView) view.findViewById(ResourceIds.synopsisText);
        moreView = (TextView) view.findViewById(ResourceIds.synopsisMore);
        collapsible = view.getResources().getBoolean(BoolResources.useCollapsible);
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as having no description.
     */
    public static boolean hasDescription(Document document) {
        return !TextUtils.isEmpty(document.getDescription());
    }

    private void toggleDescription(Document document, View v) {
        if (collapsible) {
            if (expanded) {
                expanded = false;
                moreView.setText(AppResourceIds.readMore);
                // Collapsed shows getDescription limited to 7 lines, and expanded shows
                // getFullDescription with no line limit, so the two states can render different
                // text.
                setDescriptionHtml(document.getDescription(), 7);
            } else {
                expanded = true;
                moreView.setText(AppResourceIds.readLess);
                setDescriptionHtml(document.getFullDescription(), Integer.MAX_VALUE);
                // The event is logged only when expanding, not when collapsing.
                logMoreAnalytics();
            }
        } else {
            openFullSynopsis(document);
        }
    }

    private void hideMoreIfShort() {
        // getLayout is null until the TextView has been laid out. In that case the ellipsis check
        // decides instead; otherwise 7 or fewer lines hides the link.
        Layout layout = descriptionView.getLayout();
        if (layout != null) {
            if (layout.getLineCount() <= 7) {
                moreView.setVisibility(View.GONE);
            }
        } else if (!EllipsizeUtils.isEllipsized(descriptionView)) {
            moreView.setVisibility(View.GONE);
        }
    }

    private void logMoreAnalytics() {
        // The fragment's page parameters are extended with collapsed set to "true" before logging.
        Map<String, String> params = SolvirelAnalytics.BookPageAnalytics.buildPageParams(bookPageFragment);
        params.put("collapsed", String.valueOf(true));
        Scranalytics.logEvent2("BOOKPAGE_WIDGET_SYNOPSIS_MORE", params);
    }

    private void openFullSynopsis(Document document) {
        BookDetailsFragment.start(bookPageFragment.requireActivity(), document, bookPageFragment.getViewId());
        logMoreAnalytics();
    }

    private void bindDescription(final Document document) {
        // The OR keeps the existing paint flags and adds the underline.
        moreView.setPaintFlags(moreView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        moreView.setOnClickListener(v -> toggleDescription(document, v));

        if (expanded) {
            moreView.setText(AppResourceIds.readLess);
            setDescriptionHtml(document.getFullDescription(), Integer.MAX_VALUE);
        } else {
            moreView.setText(AppResourceIds.readMore);
            setDescriptionHtml(document.getDescription(), 7);
            // The length check is passed to ViewUtils.runOnView with the description view, and
            // hideMoreIfShort handles both a present and a missing layout.
            ViewUtils.runOnView(descriptionView, this::hideMoreIfShort);
        }
    }

    private void setDescriptionHtml(String html, int maxLines) {
        // Uses the single-argument Html.fromHtml, then applies the line limit for the current
        // state.
        descriptionView.setText(Html.fromHtml(html));
        descriptionView.setMaxLines(maxLines);
    }

    @Override
    public boolean isExpandable() {
        return hasDescription(bookPageFragment.getDocument());
    }

    @Override
    public void bindItem(Object item) {
        bindDocument((Document) item);
    }

    public void bindDocument(Document document) {
        // The link is made visible again on every bind, because hideMoreIfShort may have hidden it
        // for a previous, shorter description.
        super.bindItem(document);
        moreView.setVisibility(View.VISIBLE);
        bindDescription(document);
    }

}
