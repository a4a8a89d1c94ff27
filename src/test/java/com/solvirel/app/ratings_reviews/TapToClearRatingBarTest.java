package com.solvirel.app.ratings_reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rating bar of the rating and review screen: a tap on the star that is set clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapToClearRatingBarTest {

    @Test
    public void aTapOnTheSetStarClearsTheRatingAndATapElsewhereRates() {
        TapToClearRatingBar bar = new TapToClearRatingBar(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat));
        bar.setNumStars(5);
        bar.setStepSize(1);
        bar.layout(0, 0, 500, 100);
        int[] cleared = {0};
        bar.setOnRatingClearedListener(() -> cleared[0]++);

        bar.setRating(3);
        // x 250 of 500 is the third star.
        bar.dispatchTouchEvent(release(250));
        assertEquals(0f, bar.getRating(), 0f);
        assertEquals(1, cleared[0]);

        bar.setRating(3);
        // The fifth star is left to the bar's own handling, which rates.
        bar.dispatchTouchEvent(release(450));
        assertEquals(1, cleared[0]);
        assertTrue(bar.getRating() > 3);
    }

    @Test
    public void theTouchedStarIsTakenFromThePaddedTrack() {
        TapToClearRatingBar bar = new TapToClearRatingBar(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat));
        bar.setNumStars(5);
        bar.setStepSize(1);
        bar.setPadding(100, 0, 0, 0);
        bar.layout(0, 0, 600, 100);
        int[] cleared = {0};
        bar.setOnRatingClearedListener(() -> cleared[0]++);

        bar.setRating(3);
        // x 380 is 280 into the 500 wide track after the padding: the third star.
        bar.dispatchTouchEvent(release(380));
        assertEquals(0f, bar.getRating(), 0f);
        assertEquals(1, cleared[0]);
    }

    private static MotionEvent release(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 50, 0);
    }
}
