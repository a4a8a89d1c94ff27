/*
 * A rating bar that clears itself when the user taps the star that is already selected. A touch
 * listener works out which star an ACTION_UP landed on. If that matches selectedStars, it sets the
 * rating to 0 and consumes the event; otherwise the bar's own handling runs. The internal change
 * listener keeps selectedStars in step with every rating change and forwards each change to the
 * listener set from outside. The overridden setter stores that outside listener instead of
 * replacing the internal one.
 */
package com.solvirel.app.ratings_reviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

public class TapToClearRatingBar extends AppCompatRatingBar {

    /**
     * Whole stars last reported by the internal change listener, compared against each release.
     */
    private int selectedStars;
    private OnRatingBarChangeListener ratingChangeListener;
    private OnRatingClearedListener clearListener;

    private void setupListeners() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent evt) {
                if (evt.getAction() == MotionEvent.ACTION_UP) {
                    float touchPositionX = evt.getX() - getPaddingLeft();
                    int width = getWidth() - getPaddingLeft() - getPaddingRight();
                    // Example: track width 500, 5 stars, release 230 into the track gives 2.3, which is star 3.
                    // Horizontal padding is subtracted so this matches the bar's track.
                    float starsf = touchPositionX / width * getNumStars();
                    // Truncating and then adding one maps the interval from n to n+1 onto star
                    // n+1.
                    int touchedStar = (int) starsf + 1;

                    if (touchedStar == selectedStars) { // Tapped the last selected star; clear
                        // Returning true consumes the release, so the bar's own touch handling
                        // cannot set the rating back to the tapped star.
                        setRating(0);
                        if (clearListener != null) {
                            clearListener.onRatingCleared();
                        }
                        return true;
                    } else { // Touched a different star; do default behaviour
                        return false;
                    }
                } else { // Proxy default behaviour
                    return false;
                }
            }
        });

        // super is called directly because the overridden setter only stores the outside listener.
        super.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                selectedStars = (int) rating;
                if (ratingChangeListener != null) { // Proxy default behaviour
                    ratingChangeListener.onRatingChanged(ratingBar, rating, fromUser);
                }
            }
        });
    }

    @Override
    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return ratingChangeListener;
    }

    @Override
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        // Stored rather than installed, so the internal listener that tracks selectedStars stays
        // in place.
        this.ratingChangeListener = onRatingBarChangeListener;
    }

    public void setOnRatingClearedListener(OnRatingClearedListener onRatingClearedListener) {
        this.clearListener = onRatingClearedListener;
    }

    public TapToClearRatingBar(Context context) {
        super(context);
        setupListeners();
    }

    public TapToClearRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupListeners();
    }

    public TapToClearRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    public interface OnRatingClearedListener {
        void onRatingCleared();
    }
}
