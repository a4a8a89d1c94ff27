/*
 * Lets the user rate a document from zero to five stars and write, edit or clear a text review.
 * open builds the intent extras through buildArguments, and onCreate reads them back and wires up
 * the toolbar, the rating bar and the text field. Every rating or text change runs
 * updateHelperText and updateSubmitState, so the helper line and the submit menu group follow a
 * ten-word minimum and a 10000-character limit. Submitting or deleting sets submitted, which stops
 * onDestroy from logging a cancellation. The nested DialogReceiver handles the votes dialog's
 * result and calls back into the activity to delete the review.
 */
package com.solvirel.app.ratings_reviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.analytics.SolvirelAnalytics;
import destinations.RatingAndReviewNavigationGraph;
import app.di3.ServiceLocator;
import app.util2.NavigationGraph;
import app.util2.NavigationGraphHost;
import app.rating.RatingLogicManager;
import ratings.ReviewController;
import app.resid.DrawableIds;
import app.resources.AppResourceIds;
import resources.LayoutIds;
import resources.MenuIds;
import resources.PluralIds;
import app.resources.ResourceIds;
import toast.ToastLifecycle;
import app.util3.TextUtils2;
import app.util3.UiUtils;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.scranalytics.Scranalytics;
import com.solvirel.app.ui.TextInputLayout;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

public class RatingAndReviewActivity extends AppCompatActivity implements NavigationGraphHost {

    Toolbar toolbar;
    RatingBar ratingBar;
    TextView ratingLabel;
    private ScrollView scrollView;
    EditText reviewInput;
    TextInputLayout inputLayout;
    private LinearLayout reviewActionsLayout;
    TextView votesLink;

    ReviewController presenter;

    /**
     * Set by submitReview and deleteReview; while it is false, onDestroy logs the screen as
     * canceled with the current text and rating.
     */
    boolean submitted = false;
    private Document document;
    private int documentId;
    /**
     * True only when an existing review with non-empty text was passed in, and in that case review
     * is non-null.
     */
    private boolean isUpdate;
    private int rating;
    private ReviewLegacy review;
    /**
     * Mirrors the text field's focus; applyRatingLabel shows the rating-specific hint only while
     * this is true.
     */
    private boolean inputFocused;

    private void scrollToBottom() {
        // Posted to the view's queue so the scroll runs after the layout pass caused by the text
        // change.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    private static Intent createIntent(Context context, Document document, ReviewLegacy review, int rating) {
        final Intent intent = new Intent(context, RatingAndReviewActivity.class);
        intent.putExtras(buildArguments(document, review, rating));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Precondition: document must not be null, since its server id is read. A review counts as an
     * update only if its text is non-empty. For example, a review with empty text gives IS_UPDATE
     * false and no REVIEW extra, so onCreate later reads review as null.
     */
    protected static Bundle buildArguments(Document document, ReviewLegacy review, int rating) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("DOCUMENT", document);
        arguments.putInt("DOC_ID", document.getServerId());
        if (review != null && !TextUtils.isEmpty(review.getReviewText())) {
            arguments.putBoolean("IS_UPDATE", true);
            arguments.putParcelable("REVIEW", review);
        } else {
            arguments.putBoolean("IS_UPDATE", false);
        }
        arguments.putInt("RATING", rating);
        return arguments;
    }

    private void deleteReview() {
        // submitted is set so that onDestroy skips the cancellation event for a deleted review.
        presenter.clearRatingSilently(document);
        submitted = true;
    }

    public static void open(final Activity activity, ReviewLegacy review, int rating, Document doc, SolvirelAnalytics.ReviewAnalytics.ReviewSource source) {
        // A null activity makes this a no-op; doc must be non-null because both buildArguments and
        // the analytics call read its server id.
        if (activity != null) {
            final Intent intent = createIntent(activity, doc, review, rating);
            boolean isCreate = review == null;
            Scranalytics.logEvent2("REVIEW_OPENED", SolvirelAnalytics.ReviewAnalytics.buildSourceParams(doc.getServerId(), rating, source, isCreate));
            activity.startActivity(intent);
        }
    }

    private void applyRatingLabel(int rating) {
        // Ratings outside 0 to 5 leave the label text unchanged and keep the default hint.
        int hint = AppResourceIds.ratingHintDefault;
        switch (rating) {
            case 1:
                ratingLabel.setText(AppResourceIds.ratingLabelOne);
                hint = AppResourceIds.ratingHintOne;
                break;
            case 2:
                ratingLabel.setText(AppResourceIds.ratingLabelTwo);
                hint = AppResourceIds.ratingHintTwo;
                break;
            case 3:
                ratingLabel.setText(AppResourceIds.ratingLabelThree);
                hint = AppResourceIds.ratingHintThree;
                break;
            case 4:
                ratingLabel.setText(AppResourceIds.ratingLabelFour);
                hint = AppResourceIds.ratingHintFour;
                break;
            case 5:
                ratingLabel.setText(AppResourceIds.ratingLabelFive);
                hint = AppResourceIds.ratingHintFive;
                break;
            case 0:
                ratingLabel.setText(AppResourceIds.ratingLabelNone);
                hint = AppResourceIds.ratingHintNone;
                break;
        }

        // The rating-specific hint appears only while the field has focus; otherwise the default
        // hint is shown whatever the rating.
        reviewInput.setHint(inputFocused ? hint : AppResourceIds.ratingHintDefault);
    }

    protected void handleExit() {
        // Counts the words still missing to reach ten; for example, 12 words gives -2. With fewer
        // than ten words, or in update mode, leaving needs no confirmation; otherwise the discard
        // dialog is shown.
        int remaining = 10 - TextUtils2.countWords(reviewInput.getText().toString());
        if (remaining > 0 || isUpdate) {
            finish();
        } else {
            showDiscardDialog();
        }
    }

    protected void submitReview() {
        int rating = (int) ratingBar.getRating();
        String reviewText = reviewInput.getText().toString();
        presenter.rateWithReview(rating, reviewText, document);
        RatingLogicManager.getInstance().recordEvent(true, "rated_book", document);
        submitted = true;
    }

    // UI Setup -------------------------------------------------------------------------------------------------------------------------------------

    protected void setupRatingBar() {
        // The initial rating is set before the listener is attached, so it does not trigger the
        // listener; the label is applied by hand at the end instead.
        ratingBar.setRating(rating);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Each rating change refreshes the label, the helper text (which depends on
                // whether a rating exists) and whether submit is enabled.
                applyRatingLabel((int) rating);
                updateHelperText(reviewInput.getText().toString());
                updateSubmitState();
            }
        });

        applyRatingLabel(rating);
    }

    protected void setupReviewInput() {
        String reviewText = "";
        if (isUpdate) {
            reviewText = review.getReviewText();
            reviewInput.append(reviewText);
            votesLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onVotesLinkClick();
                }
            });
        } else {
            // Without an existing review, the votes link and the other review actions are hidden.
            UiUtils.setChildrenVisibility(reviewActionsLayout, View.GONE);
        }

        // The watcher is attached after the existing text is appended, so pre-filling neither
        // scrolls nor recomputes state; the helper text is set once, explicitly, at the end
        // instead.
        reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                updateHelperText(editable.toString());
                updateSubmitState();
                scrollToBottom();
            }
        });

        reviewInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                inputFocused = hasFocus;
                if (hasFocus) {
                    inputLayout.setHelperTextEnabled(true);
                } else {
                    inputLayout.setHelperTextEnabled(false);
                }
                // Reapplied so the hint switches between the rating-specific text and the default
                // text as focus changes.
                applyRatingLabel((int) ratingBar.getRating());
            }
        });

        updateHelperText(reviewText);
    }

    protected void setupToolbar() {
        toolbar.setTitle(AppResourceIds.titleRatingAndReview);
        Drawable navIcon = ContextCompat.getDrawable(this, DrawableIds.iconBack);
        toolbar.setNavigationIcon(navIcon);
        toolbar.setNavigationContentDescription(AppResourceIds.navigationDescription);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });
        // The menu is inflated with both the post and the update items, and the one that does not
        // match the mode is removed below.
        toolbar.inflateMenu(MenuIds.menuRatingReview);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every click here submits and then finishes; whether submitting is allowed is
                // decided earlier, in updateSubmitState.
                submitReview();
                finish();
                return true;
            }
        });

        if (!isUpdate) {
            toolbar.getMenu().removeItem(ResourceIds.updateReviewItem);
        } else {
            toolbar.getMenu().removeItem(ResourceIds.postReviewItem);
        }
    }

    // UI Dialogs -----------------------------------------------------------------------------------------------------------------------------------

    protected void showVotesDialog() {
        // Reachable only in update mode, where review is set. A count of zero or less shows the
        // no-votes text instead of a plural; for example, 3 votes picks the plural form for 3.
        int votes = review.getPositiveVoteCount();
        String votesString;
        if (votes > 0) {
            votesString = getResources().getQuantityString(PluralIds.pluralVotes, votes, votes);
        } else {
            votesString = getString(AppResourceIds.noVotesText);
        }

        // DialogReceiver receives this dialog's result, and result code 801 deletes the review and
        // closes the screen.
        new DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.votesDialogTitle).setReceiverClass(DialogReceiver.class)
                .setPositiveRes(AppResourceIds.votesDialogPositive)
                .setNegativeRes(AppResourceIds.cancelLabel).setMessage(votesString)
                .show(getSupportFragmentManager(), RatingAndReviewActivity.class.getSimpleName());
    }

    protected void onVotesLinkClick() {
        showVotesDialog();
    }

    protected void showDiscardDialog() {
        // No receiver is set; with setFinishOnAccept(true), the dialog closes the screen when the
        // user accepts discarding.
        new DefaultFormDialog.Builder()
                .setTitleRes(AppResourceIds.discardDialogTitle)
                .setMessageRes(AppResourceIds.discardDialogMessage)
                .setPositiveRes(AppResourceIds.discardDialogPositive).setFinishOnAccept(true)
                .setNegativeRes(AppResourceIds.discardDialogNegative)
                .show(getSupportFragmentManager(), RatingAndReviewActivity.class.getSimpleName());
    }

    // UI Dynamics ----------------------------------------------------------------------------------------------------------------------------------

    protected void updateHelperText(String currentText) {
        // The checks run in priority order: the 10000-character limit first, then missing words,
        // then whether a star rating exists. For example, 7 words in 40 characters give remaining
        // 3 and the plural count message for 3, whatever the rating.
        int words = TextUtils2.countWords(currentText);
        int remaining = 10 - words;
        int chars = currentText.length();

        if (chars >= 10000) {
            inputLayout.setHelperText(getString(AppResourceIds.helperTooLong));
        } else if (remaining > 0) {
            inputLayout.setHelperText(getResources().getQuantityString(PluralIds.pluralHelperRemaining, remaining, remaining));
        } else if (ratingBar.getRating() > 0) {
            inputLayout.setHelperText(getString(AppResourceIds.helperReadyToSubmit));
        } else {
            inputLayout.setHelperText(getString(AppResourceIds.helperRateFirst));
        }
    }

    protected boolean updateSubmitState() {
        String currentText = reviewInput.getText().toString();
        int currentRating = (int) ratingBar.getRating();
        int remaining = 10 - TextUtils2.countWords(currentText);
        // Applies only in update mode: unchanged text plus an unchanged rating blocks
        // resubmitting, while changing either, such as rating 3 to 4 with the same text, allows
        // it.
        boolean noChanges = isUpdate && currentText.equals(review.getReviewText()) && currentRating == review.getRating();
        boolean ratingNotSelected = currentRating == 0;
        boolean insufficientReview = remaining > 0;
        boolean reviewTooLong = currentText.length() >= 10000;
        // Submit is enabled only when all of these hold: a rating of at least one star, at least
        // ten words, fewer than 10000 characters and, in update mode, some change.
        boolean mayNotSubmit = ratingNotSelected || insufficientReview || reviewTooLong || noChanges;

        if (mayNotSubmit) {
            toolbar.getMenu().setGroupEnabled(0, false);
            return false;
        } else {
            toolbar.getMenu().setGroupEnabled(0, true);
            return true;
        }
    }

    // NavigationGraphHost ----------------------------------------------------------------------------------------------------------------------
    RatingAndReviewNavigationGraph navigationGraph;

    @Override
    public NavigationGraph getNavigationGraph() {
        return navigationGraph;
    }

    // Activity ---------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Back goes through the same word-count check as the toolbar's navigation icon.
        handleExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.get().inject(this);
        Bundle arguments = getIntent().getExtras();
        // Without extras the fields keep their defaults: no document, not an update, and rating 0.
        if (arguments != null) {
            document = arguments.getParcelable("DOCUMENT");
            documentId = arguments.getInt("DOC_ID");
            isUpdate = arguments.getBoolean("IS_UPDATE");
            rating = arguments.getInt("RATING");
            review = arguments.getParcelable("REVIEW");
        }

        setContentView(LayoutIds.layoutRatingAndReview);

        toolbar = findViewById(ResourceIds.toolbar);
        ratingBar = findViewById(ResourceIds.ratingBar);
        ratingLabel = findViewById(ResourceIds.ratingLabel);
        scrollView = findViewById(ResourceIds.reviewScrollView);
        reviewInput = findViewById(ResourceIds.reviewInput);
        inputLayout = findViewById(ResourceIds.reviewInputLayout);
        reviewActionsLayout = findViewById(ResourceIds.reviewActionsLayout);
        votesLink = findViewById(ResourceIds.votesLink);

        // Order matters: all views must be found first because each setup step reads several of
        // them, and the toolbar menu must exist before updateSubmitState touches it.
        setupToolbar();
        setupRatingBar();
        setupReviewInput();

        updateSubmitState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ToastLifecycle.dismissToasts(this);

        // Logs what the user had entered when they left without submitting or deleting.
        if (!submitted) {
            String reviewText = reviewInput.getText().toString();
            int currentRating = (int) ratingBar.getRating();
            boolean isCreate = !isUpdate;
            Scranalytics.logEvent2("REVIEW_CANCELED", SolvirelAnalytics.ReviewAnalytics.buildReviewParams(documentId, currentRating, reviewText, isCreate));
        }
    }

    // Dialog Communication -------------------------------------------------------------------------------------------------------------------------

    public static class DialogReceiver implements DefaultFormDialog.ActivityResultListener {

        @Override
        public void onResultWithActivity(int resultCode, Bundle data, FragmentActivity activity) {
            // Result sent back from the votes dialog
            if (resultCode == 801) {
                ((RatingAndReviewActivity) activity).deleteReview();
                // After the review is cleared through the host, which the cast above requires to
                // be a RatingAndReviewActivity, the screen closes.
                activity.finish();
            }
        }
    }
}
