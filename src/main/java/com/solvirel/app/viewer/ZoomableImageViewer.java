/*
 * Full-screen activity that loads an image, animates it from the caller's on-screen bounds to fill
 * its frame, and lets the user zoom it through PhotoViewAttacher. launch passes the URL and the
 * padded source bounds as extras; onCreate reads them into startRect, fades in the background and
 * decodes the image on an AsyncTask. Once loaded, the same bitmap goes to zoomView, which only
 * plays the open and close animations, and to photoView, which handles interaction. A tap, the
 * back button, or shrinking the image below 80% of the screen leads to animateClose, which plays
 * the opening in reverse and finishes the activity.
 */
package com.solvirel.app.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import app.cache.content.ContentServer;
import app.injection2.Log;
import app.resources.AnimRes;
import resources.LayoutIds;
import app.resources.ResourceIds;
import app.util3.DisplayUtils;
import app.util3.UiUtils;
import com.solvirel.app.scranalytics.AnalyticsParams;
import com.solvirel.app.scranalytics.Scranalytics;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomableImageViewer extends Activity {

    private ImageView photoView;
    private Animator runningAnimator;
    /**
     * Milliseconds, shared by the background fades and both animator sets.
     */
    private final int animationDuration = 300;

    private ImageView zoomView;
    /**
     * startRect holds the source bounds the image grows from and shrinks back to; targetRect holds
     * the image frame's bounds, which animateOpen fills in.
     */
    private Rect startRect = new Rect();
    private Rect targetRect = new Rect();

    /**
     * Scale at which zoomView, sized to targetRect, covers startRect; it stays 0 if the first
     * animateOpen finds an empty target.
     */
    private float currentScale = 0;

    /**
     * Copies of startRect and currentScale taken in animateOpen, restored when the orientation
     * returns to the one at launch.
     */
    private Rect savedRect = new Rect();
    private float savedScale;

    private PhotoViewAttacher photoViewAttacher;

    private int initialOrientation;
    private int screenWidth;
    private int screenHeight;

    /**
     * Bounds from the first matrix change after launch or after the last configuration change;
     * pinch offsets are measured from them.
     */
    private RectF visibleRect;

    public static void launch(Activity fromActivity, String url, int left, int top, int right, int bottom) {
        Intent intent = new Intent(fromActivity, ZoomableImageViewer.class);
        intent.putExtra("url", url);

        // Bounds that sum to zero or less, such as all zeros, send no extras, so onCreate falls
        // back to a point at the screen centre.
        int boundsSum = left + top + bottom + right;

        if (boundsSum > 0) {
            // Each side grows outward by 10dp; if dpToPx gives 30 pixels, bounds of
            // 100,200,300,400 become 70,170,330,430.
            int animationBoundsPadding = UiUtils.dpToPx(10f, fromActivity);
            intent.putExtra("left", left - animationBoundsPadding);
            intent.putExtra("top", top - animationBoundsPadding);
            intent.putExtra("right", right + animationBoundsPadding);
            intent.putExtra("bottom", bottom + animationBoundsPadding);
        }

        fromActivity.startActivity(intent);
    }

    private void dismiss() {
        animateClose(0, 0, 0);
    }

    /**
     * A positive x + y is treated as a pinch: the view starts at that offset and the given scale.
     * Otherwise it animates from its current values. The same test picks the method logged to
     * analytics, so a pinch whose offset sums to zero or less takes the tap branch.
     */
    private void animateClose(final int x, final int y, float scale) {
        Scranalytics.endTimedEvent("IMAGE_ZOOM_OPENED");
        Scranalytics.logTimedEvent("IMAGE_ZOOM_CLOSED", AnalyticsParams.createParams("method", ((x + y) > 0) ? "pinch" : "tap"), false);

        // Cancelling a running open first keeps two animator sets from driving zoomView at once.
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.fadeOut);
        animation.setDuration((long) animationDuration);
        findViewById(ResourceIds.viewerBackground).startAnimation(animation);

        photoView.setVisibility(View.GONE);
        zoomView.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();

        if ((x + y) > 0) {
            //pinch gesture
            set.play(ObjectAnimator.ofFloat(zoomView, "x", x, startRect.left))
                .with(ObjectAnimator.ofFloat(zoomView, "y", y, startRect.top))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleX", scale, currentScale))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleY", scale, currentScale));
        } else {
            //tap gesture
            set.play(ObjectAnimator.ofFloat(zoomView, "x", startRect.left))
                .with(ObjectAnimator.ofFloat(zoomView, "y", startRect.top))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleX", currentScale))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleY", currentScale));
        }

        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                zoomView.setVisibility(View.GONE);

                findViewById(ResourceIds.viewerBackground).setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
        runningAnimator = set;
    }

    private void animateOpen() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }

        final Point loc = new Point();
        // targetRect comes back in screen coordinates and loc is the frame's global offset.
        // Shifting both rects by loc puts them in coordinates relative to the frame.
        findViewById(ResourceIds.imageFrame).getGlobalVisibleRect(targetRect, loc);

        startRect.offset(-loc.x, -loc.y);
        targetRect.offset(-loc.x, -loc.y);

        // Widen the start bounds so the image keeps the aspect ratio of the target bounds
        if (!targetRect.isEmpty()) {
            float targetRatio = (float) targetRect.width() / targetRect.height();
            float initialRatio = (float) startRect.width() / startRect.height();

            if (targetRatio > initialRatio) {
                currentScale = (float) startRect.height() / targetRect.height();

                float extraWidth = ((currentScale * targetRect.width() - startRect.width()) / 2);
                startRect.left -= (int) extraWidth;
                startRect.right += (int) extraWidth;
            } else {
                currentScale = (float) startRect.width() / targetRect.width();

                float extraHeight = ((currentScale * targetRect.height() - startRect.height()) / 2);
                startRect.top -= (int) extraHeight;
                startRect.bottom += (int) extraHeight;
            }
        }

        // Saved before animating, so onConfigurationChanged can restore them if the orientation
        // comes back.
        savedScale = currentScale;
        savedRect.set(startRect);

        zoomView.setVisibility(View.VISIBLE);

        // With the pivot at the top-left corner, scaling leaves x and y at that corner, so x, y
        // and scale together place the view exactly on a rect.
        zoomView.setPivotX(0);
        zoomView.setPivotY(0);

        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(zoomView, "x", startRect.left, targetRect.left))
            .with(ObjectAnimator.ofFloat(zoomView, "y", startRect.top, targetRect.top))
            .with(ObjectAnimator.ofFloat(zoomView, "scaleX", currentScale, 1))
            .with(ObjectAnimator.ofFloat(zoomView, "scaleY", currentScale, 1));

        set.setDuration(animationDuration);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                photoView.setVisibility(View.VISIBLE);
                zoomView.setVisibility(View.GONE);

                // Clearing runningAnimator after a finished open leaves a later close nothing to
                // cancel.
                runningAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.start();
        runningAnimator = set;
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids turn off the default exit transition, as onCreate does for entry, so
        // only this activity's own animations play.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        screenHeight = DisplayUtils.getScreenHeight(this);
        screenWidth = DisplayUtils.getScreenWidth(this);

        // Reset so the next matrix change records a new baseline at the new screen size.
        visibleRect = null;

        if (initialOrientation == newConfig.orientation) {
            currentScale = savedScale;
            startRect.set(savedRect);
        } else {
            // In a different orientation, closing shrinks the image to 1% scale at the centre of
            // the new screen.
            currentScale = 0.01f;
            startRect.set(screenWidth / 2, screenHeight / 2, screenWidth / 2, screenHeight / 2);
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float v, float v1) {
            dismiss();
        }
    }

    private class ZoomRectListener implements PhotoViewAttacher.OnMatrixChangedListener {

        /**
         * Set once the close starts, so matrix changes during the animation are ignored.
         */
        private boolean animationTriggered = false;

        @Override
        public void onMatrixChanged(RectF rect) {
            if (animationTriggered) {
                return;
            }

            if (visibleRect == null) {
                //first matrix change event
                visibleRect = new RectF(rect);
            }

            double rectWidth = rect.right - rect.left;
            double rectHeight = rect.bottom - rect.top;

            // Close once the image is shrunk below 80% of the screen in both directions
            boolean widthThreshold = rectWidth < screenWidth * 0.8;
            boolean heightThreshold = rectHeight < screenHeight * 0.8;

            // For example, on a 1080x1920 screen the rect must be narrower than 864 and shorter
            // than 1536 at the same time.
            if (widthThreshold && heightThreshold) {
                animationTriggered = true;

                // Only in portrait does animateClose get the offset from the baseline and a 0.8
                // scale; landscape closes the way a tap does.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    animateClose((int) (rect.left - visibleRect.left), (int) (rect.top - visibleRect.top), 0.8f);
                } else {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        setContentView(LayoutIds.imageViewerLayout);

        screenHeight = DisplayUtils.getScreenHeight(this);
        screenWidth = DisplayUtils.getScreenWidth(this);

        final String url = getIntent().getStringExtra("url");

        // Missing extras set every edge to the screen centre, giving an empty rect there.
        startRect.left = getIntent().getIntExtra("left", screenWidth / 2);
        startRect.top = getIntent().getIntExtra("top", screenHeight / 2);
        startRect.right = getIntent().getIntExtra("right", screenWidth / 2);
        startRect.bottom = getIntent().getIntExtra("bottom", screenHeight / 2);

        // Kept so onConfigurationChanged can tell whether the saved bounds still apply.
        initialOrientation = getResources().getConfiguration().orientation;

        photoView = (ImageView) findViewById(ResourceIds.photoView);
        // Hidden until animateOpen ends, so only zoomView is seen during the opening.
        photoView.setVisibility(View.INVISIBLE);

        zoomView = (ImageView) findViewById(ResourceIds.zoomImage);

        Animation animation = AnimationUtils.loadAnimation(this, AnimRes.fadeIn);
        animation.setDuration((long) animationDuration);
        animation.setInterpolator(new LinearInterpolator());
        findViewById(ResourceIds.viewerBackground).startAnimation(animation);

        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {

                // Runs off the main thread; the finally block closes the stream even if decoding
                // throws.
                InputStream stream = ContentServer.serveRequest(url).getStream();
                Bitmap downloadedBitmap;
                try {
                    downloadedBitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // The decoded image is drawn onto a white bitmap of the same size and config, so
                // transparent areas show white; the original is recycled once copied.
                if (downloadedBitmap != null) {
                    Bitmap resultBitmap = Bitmap.createBitmap(downloadedBitmap.getWidth(), downloadedBitmap.getHeight(), downloadedBitmap.getConfig());
                    resultBitmap.eraseColor(Color.WHITE);
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(downloadedBitmap, 0, 0, null);
                    downloadedBitmap.recycle();

                    return resultBitmap;
                } else {
                    // A null bitmap is logged and null is returned, which onPostExecute turns into
                    // dismiss.
                    Log.fatalWithTag("ZoomableImageViewer", "received null bitmap with uri=" + url);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    ZoomableImageViewer.this.zoomView.setImageBitmap(result);

                    ZoomableImageViewer.this.photoView.setImageBitmap(result);
                    // A tap on the photo or on the area around it dismisses; matrix changes go to
                    // ZoomRectListener.
                    photoViewAttacher = new PhotoViewAttacher(photoView);
                    photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener());
                    photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            dismiss();
                        }
                    });

                    photoViewAttacher.setOnMatrixChangeListener(new ZoomRectListener());

                    animateOpen();
                } else {
                    // Without an image the viewer closes through the tap-style animation.
                    dismiss();
                }
            }
        }.execute();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The attacher exists only if the image loaded, hence the null check.
        if (photoViewAttacher != null) {
            photoViewAttacher.cleanup();
        }
    }
}
