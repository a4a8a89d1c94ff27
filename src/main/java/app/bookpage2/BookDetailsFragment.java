/*
 * Shows a book's details: an HTML description, a publisher line with the release date, and a grid
 * of contributor boxes. start() packs the document and an analytics UUID into arguments for a
 * single-fragment activity, and onCreate reads them back. onCreateView finds the views and then
 * calls bindDetails, which binds the publisher and contributors only for documents that are not
 * user-generated or podcasts. A tap on the publisher or a contributor logs an analytics event and
 * asks the view model to open a summary for that user and document.
 */
package app.bookpage2;

import app.analytics.SolvirelAnalytics.BookPageAnalytics;

import app.resources.AppResourceIds;
import app.resources.ResTypeD;
import app.resources.ResourceIds;

import app.bookpage.ProfileBookNavigationViewModel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ContributionLegacy;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.ContributorProfile;
import com.solvirel.app.util.SingleFragmentActivity;

import app.layout2.ColoredClickableSpan;

import app.resid.ColorRes;

import app.util3.UiUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class BookDetailsFragment extends BaseDocumentFragment {

    private TextView descriptionView;
    private GridLayout contributorsGrid;
    private LinearLayout detailsContainer;
    TextView publisherView;
    View ugcSection;
    private LinearLayout contributorsSection;
    /**
     * Parsed in onCreate from the ANALYTICS_ID string argument and sent with the publisher tap's
     * analytics params.
     */
    private UUID analyticsId;

    private void hideContributors() {
        contributorsSection.setVisibility(View.GONE);
    }

    private void hideUgcSection() {
        ugcSection.setVisibility(View.GONE);
    }

    /**
     * Obtained in onCreate and scoped to this fragment; both tap handlers route their navigation
     * through it.
     */
    private ProfileBookNavigationViewModel detailsViewModel;

    public static void start(Activity activity, Document document, UUID analyticsId) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("document", document);
        // Stored as text because a Bundle has no UUID type; onCreate turns it back with
        // UUID.fromString.
        arguments.putString("ANALYTICS_ID", analyticsId.toString());

        SingleFragmentActivity.Builder.forClass(BookDetailsFragment.class)
                .addArguments(arguments)
                .start(activity);
    }

    private void setTitle() {
        setActionBarTitle(getString(AppResourceIds.bookDetailsTitle));
    }

    private void bindContributors() {
        // Clears boxes from an earlier bind so a second bind does not duplicate them.
        contributorsGrid.removeAllViews();
        final List<ContributionLegacy> contributions = document.getContributionsList();

        // An empty list hides the whole contributors section instead of showing an empty grid.
        if (!contributions.isEmpty()) {
            contributorsSection.setVisibility(View.VISIBLE);
        } else {
            hideContributors();
            return;
        }

        for (final ContributionLegacy contribution : contributions) {
            final ContributorProfile box = new ContributorProfile(getActivity());
            box.setupValuesWithUser(contribution);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> params = BookPageAnalytics
                            .buildParams(document.getServerId(),
                                    "contribution_type",
                                    contribution.getContributionType());
                    Scranalytics.logEvent2("BOOKPAGE_WIDGET_CONTRIBUTOR_TAPPED", params);

                    detailsViewModel.openBookPageSummary(contribution.getUserId(), document.getServerId());
                }
            });

            // The box is added before its layout params are touched, because addView is what gives
            // it GridLayout params.
            contributorsGrid.addView(box);
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);

            final int contributionLayoutPadding = UiUtils.dpToPx(30.0F, getActivity());
            // Each box gets a third of the screen width after 30 dp of padding. For example, on a
            // 1080 px screen where the padding comes to 90 px, each box is (1080 - 90) / 3 = 330
            // px wide.
            int availableSpace = size.x - contributionLayoutPadding;

            box.getLayoutParams().width = availableSpace / 3;
        }
    }

    private void bindPublisher() {
        //Dates
        final Long releasedAt = document.getReleasedAtDateMidnightUtcMillis();
        DateFormat mediumDateFormat = android.text.format.DateFormat.getLongDateFormat(getActivity());
        // Formatting in UTC keeps the calendar day of a midnight-UTC timestamp. A zone west of UTC
        // would otherwise show the day before.
        mediumDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Stays empty when there is no release date, so the line then holds only the publisher
        // name, or nothing.
        SpannableString methodText = SpannableString.valueOf("");
        if (releasedAt != null) {
            methodText = SpannableString.valueOf(
                    getString(
                            AppResourceIds.releasedOnDate,
                            mediumDateFormat.format(new Date(releasedAt)))
            );
        }

        //Publisher Link
        final UserLegacy publisher = document.getPublisher();
        if (publisher != null) {
            String publisherName = document.getPublisher().getNameOrUsername();

            // The publisher name comes first, so the bold and link ranges start at index 0 of this
            // text. For a four-letter name the spans cover characters 0 to 4.
            String attributionText = publisherName + methodText.toString();
            methodText = SpannableString.valueOf(attributionText);

            // bold the publisher name
            int startPos = attributionText.indexOf(publisherName);
            methodText.setSpan(new StyleSpan(Typeface.BOLD),
                    startPos,
                    startPos + publisherName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // link the publisher name
            ColoredClickableSpan.apply(methodText,
                    requireContext(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View widget) {
                            Map<String, String> params = BookPageAnalytics.buildContributorParams(document.getServerId(), publisher, analyticsId);
                            Scranalytics.logEvent2("BOOKPAGE_WIDGET_PUBLISHER", params);

                            detailsViewModel.openBookPageSummary(publisher.getServerId(), document.getServerId());
                        }
                    },
                    publisherName,
                    new ColoredClickableSpan.DrawStateListener() {
                        @Override
                        public void applyStyle(TextPaint ds) {
                            // The link is drawn in the publisherLink colour and without an
                            // underline.
                            ds.setUnderlineText(false);
                            ds.setColor(ContextCompat.getColor(publisherView.getContext(), ColorRes.publisherLink));
                        }
                    }
            );

        }
        // LinkMovementMethod is what lets taps reach the clickable span inside the text.
        publisherView.setMovementMethod(new LinkMovementMethod());
        publisherView.setText(methodText);

        // Contributors are bound only from here, so documents routed to hideUgcSection never have
        // their contributor grid filled.
        bindContributors();
    }

    private void bindDescription() {
        final String fullDescription = document.getFullDescription();
        if (fullDescription != null) {
            // Html.fromHtml turns the description markup into styled text. A null description
            // leaves the view's layout text in place.
            descriptionView.setText(Html.fromHtml(fullDescription));
        }
    }

    void bindDetails() {
        // Without a document, the details container keeps its layout visibility and nothing is
        // bound.
        if (document == null) {
            return;
        }

        detailsContainer.setVisibility(View.VISIBLE);

        bindDescription();

        // User-generated documents and podcast episodes or series get their publisher section
        // hidden and skip both publisher and contributor binding.
        if (document.isUgc() || document.isPodcastEpisode() || document.isPodcastSeries()) {
            hideUgcSection();
        } else {
            bindPublisher();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailsViewModel = new ViewModelProvider(this).get(ProfileBookNavigationViewModel.class);
        // The arguments must hold ANALYTICS_ID, as start() puts it; UUID.fromString throws on a
        // malformed string.
        analyticsId = UUID.fromString(getArguments().getString("ANALYTICS_ID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResTypeD.bookDetailsFragment, container, false);

        descriptionView = (TextView) rootView.findViewById(ResourceIds.fullDescription);
        publisherView = (TextView) rootView.findViewById(ResourceIds.publisherText);
        contributorsGrid = (GridLayout) rootView.findViewById(ResourceIds.itemsLayout);
        detailsContainer = (LinearLayout) rootView.findViewById(ResourceIds.detailsContainer);
        contributorsSection = (LinearLayout) rootView.findViewById(ResourceIds.contributorsSection);
        ugcSection = rootView.findViewById(ResourceIds.publisherSection);

        // Binding runs after every findViewById above, because bindDetails writes into those
        // views.
        setTitle();
        bindDetails();

        return rootView;
    }
}
