/*
 * Runs a thumbs-up/down button pair for one document. While a button is pressed, a spring shrinks
 * it. On release, the user's rating is toggled through ReviewController, or the login flow opens
 * when there is no session. The constructor finds the views, builds both springs and injects
 * reviewController, and bind then sets the starting icons and labels and installs the touch
 * listeners. Icons change locally right after each rate or clear call, because those calls only
 * hand their work to DatabaseWorker.
 */
package ratings;

import design.Colors;
import app.resid.DrawableIds;
import androidx.core.widget.ImageViewCompat;

import app.resources.AppResourceIds;
import app.resources.ResourceIds;

import app.di3.ServiceLocator;

import app.injection2.UserManager;

import app.model.PaywallTrigger;
import app.model.ScreenName;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fullstory.instrumentation.InstrumentInjector;
import com.solvirel.api.models.Document;
import com.solvirel.app.account.AccountFlowActivity;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class RatingButtons {
    /**
     * Shared by both springs; tension 40 and friction 3 are given in Origami units and converted
     * by rebound.
     */
    private static final SpringConfig SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(40.0d, 3.0d);
    private Document document;
    private ImageView downIcon;
    private Spring downSpring;
    private TextView downCount;
    private View downContainer;
    private Fragment fragment;
    /**
     * Assigned by injection at the end of the constructor; it is package-private so
     * RatingButtonsMembersInjector can set it. bind and the touch handlers depend on it.
     */
    ReviewController reviewController;
    private TextView upCount;
    private ImageView upIcon;
    private Spring upSpring;
    private View upContainer;

    public RatingButtons(Fragment fragment, Document document, View container) {
        this.fragment = fragment;
        this.document = document;
        this.upContainer = container.findViewById(ResourceIds.thumbUpButton);
        this.downContainer = container.findViewById(ResourceIds.thumbDownButton);
        this.upIcon = container.findViewById(ResourceIds.thumbUpIcon);
        this.downIcon = container.findViewById(ResourceIds.thumbDownIcon);
        this.upCount = container.findViewById(ResourceIds.thumbUpLabel);
        this.downCount = container.findViewById(ResourceIds.thumbDownLabel);
        // One SpringSystem drives both springs.
        SpringSystem springSystem = SpringSystem.create();
        this.upSpring = springSystem.createSpring();
        this.upSpring.setSpringConfig(SPRING_CONFIG);
        // Each spring update rescales only its own button, so the touch handlers just move the end
        // value.
        this.upSpring.addListener(new SimpleSpringListener() {
            public void onSpringUpdate(Spring spring) {
                RatingButtons ratingButtons = RatingButtons.this;
                ratingButtons.applyScale(ratingButtons.upContainer, spring);
            }
        });
        this.downSpring = springSystem.createSpring();
        this.downSpring.setSpringConfig(SPRING_CONFIG);
        this.downSpring.addListener(new SimpleSpringListener() {
            public void onSpringUpdate(Spring spring) {
                RatingButtons ratingButtons = RatingButtons.this;
                ratingButtons.applyScale(ratingButtons.downContainer, spring);
            }
        });
        ServiceLocator.get().inject(this);
    }

    /**
     * A spring value of 0 gives scale 1.0 and a value of 1 gives 0.9. For example, a mid-press
     * value of 0.5 gives 0.95, and any overshoot above 1 shrinks the button slightly further.
     */
    private void applyScale(View view, Spring spring) {
        float scale = 1.0f - (((float) spring.getCurrentValue()) * 0.1f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Takes string resource ids, which TextView.setText(int) resolves to text.
     */
    private void setLabels(int upLabel, int downLabel) {
        this.upCount.setText(upLabel);
        this.downCount.setText(downLabel);
    }

    public void bind() {
        // Own ratings of 3 or more fill the up icon, and 1 or 2 fill the down icon. A rating of 0
        // matches neither, so both icons keep whatever the layout gave them.
        if (this.reviewController.isPositive(this.document.getCurrentUserRating())) {
            setIcon(this.upIcon, DrawableIds.iconUpFilled);
            setIcon(this.downIcon, DrawableIds.iconDownOutline);
        } else if (this.reviewController.isNegative(this.document.getCurrentUserRating())) {
            setIcon(this.downIcon, DrawableIds.iconDownFilled);
            setIcon(this.upIcon, DrawableIds.iconUpOutline);
        }

        // Podcast episodes and series get their own label pair; all other documents use the
        // general pair.
        if (this.document.isPodcastEpisode() || this.document.isPodcastSeries()) {
            setLabels(AppResourceIds.labelRatingTitlePodcast, AppResourceIds.labelRatingSubtitlePodcast);
        } else {
            setLabels(AppResourceIds.labelRatingTitle, AppResourceIds.labelRatingSubtitle);
        }

        // A touch listener is used rather than a click listener so the spring can follow the press
        // itself.
        this.upContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // ACTION_DOWN (0) pushes the spring toward 1, which shrinks the button. Returning
                // true keeps the rest of the gesture coming to this listener.
                if (action == 0) {
                    RatingButtons.this.upSpring.setEndValue(1.0d);
                    return true;
                } else if (action == 1) {
                    if (UserManager.getInstance().hasSession()) {
                        RatingButtons.this.upSpring.setEndValue(0.0d);
                        // Tapping an up vote that is already positive clears it. Any other state,
                        // including a down vote, becomes a 5 through rateUp, and the down icon is
                        // switched to outline.
                        if (RatingButtons.this.reviewController.isPositive(RatingButtons.this.document.getCurrentUserRating())) {
                            RatingButtons.this.reviewController.clearRating(RatingButtons.this.document);
                            setIcon(RatingButtons.this.upIcon, DrawableIds.iconUpOutline);
                        } else {
                            RatingButtons.this.reviewController.rateUp(RatingButtons.this.document);
                            setIcon(RatingButtons.this.upIcon, DrawableIds.iconUpFilled);
                            setIcon(RatingButtons.this.downIcon, DrawableIds.iconDownOutline);
                        }
                    } else {
                        openLogin();
                    }
                    return true;
                } else if (action != 3) {
                    return false;
                } else {
                    upSpring.setEndValue(0.0d);
                    return true;
                }
            }
        });
        // Mirrors the up listener for the down button; rateDown stores a rating of 1, and an
        // existing negative rating is cleared instead.
        this.downContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == 0) {
                    RatingButtons.this.downSpring.setEndValue(1.0d);
                    return true;
                } else if (action == 1) {
                    if (UserManager.getInstance().hasSession()) {
                        RatingButtons.this.downSpring.setEndValue(0.0d);
                        if (RatingButtons.this.reviewController.isNegative(RatingButtons.this.document.getCurrentUserRating())) {
                            RatingButtons.this.reviewController.clearRating(RatingButtons.this.document);
                            setIcon(RatingButtons.this.downIcon, DrawableIds.iconDownOutline);
                        } else {
                            RatingButtons.this.reviewController.rateDown(RatingButtons.this.document);
                            InstrumentInjector.Resources_setImageResource(RatingButtons.this.downIcon, DrawableIds.iconDownFilled);
                            InstrumentInjector.Resources_setImageResource(RatingButtons.this.upIcon, DrawableIds.iconUpOutline);
                        }
                        // After either branch, both icons receive the active tint from the
                        // fragment's context.
                        ImageViewCompat.setImageTintList(RatingButtons.this.downIcon, ContextCompat.getColorStateList(RatingButtons.this.fragment.requireContext(), Colors.colorActive));
                        ImageViewCompat.setImageTintList(RatingButtons.this.upIcon, ContextCompat.getColorStateList(RatingButtons.this.fragment.requireContext(), Colors.colorActive));
                    } else {
                        openLogin();
                    }
                    return true;
                } else if (action != 3) {
                    return false;
                } else {
                    downSpring.setEndValue(0.0d);
                    return true;
                }
            }
        });
    }

    /**
     * Sets the drawable through the instrumentation hook, then applies the active color tint using
     * the image view's own context.
     */
    private void setIcon(ImageView imageView, int drawableRes) {
        InstrumentInjector.Resources_setImageResource(imageView, drawableRes);
        ImageViewCompat.setImageTintList(imageView, ContextCompat.getColorStateList(imageView.getContext(), Colors.colorActive));
    }

    private void openLogin() {
        // Opens the account flow from the book page with the leave-a-rating trigger and this
        // document's server id, with no subscription offer.
        new AccountFlowActivity.AccountFlowBuilder(this.fragment.getActivity(), ScreenName.BOOKPAGE).setFlowAction(PaywallTrigger.LEAVE_A_RATING).setDocId(this.document.getServerId()).setOfferSubscription(false).start();
    }
}
