/*
 * A horizontal seek bar that maps integer content progress onto a pixel track and draws two
 * handles and a progress fill at the current point. It also keeps up to three marker views for
 * earlier positions. Touches pass through the gesture detector, which records tap or drag, into
 * onTouchPositionChanged. That method clamps the point, may snap it to a nearby marker, notifies
 * the OnSeekListener and moves the handles. Positions depend on seekBarWidth, recomputed from the
 * view width after layout, so size changes rescale stored pixels by oldSeekBarWidth and rebuild
 * markers from history.
 */
package com.solvirel.app.ui;

import app.analytics.SolvirelAnalytics;

import app.injection2.Log;

import app.di3.ServiceLocator;

import app.math.ProximityUtils;

import app.reader.theme.ReaderColorMappings;

import app.reader.theme.ReaderColors;

import app.reader.theme.ReaderTheme;

import app.reader.theme.ThemeManager2;

import app.resources.DimenRes;

import app.resources.ResTypeD;

import app.resources.ResourceIds;

import app.util3.MarkerEntry;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;

import component.SolvirelImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Seek bar that shows markers for previously visited positions.
 */
public class HistorySeekBar extends FrameLayout implements GestureDetector.OnGestureListener {
    /**
     * onProgressChanged fires while a finger moves and onProgressCommitted when it lifts or the
     * gesture is cancelled; setProgress calls fire neither.
     */
    public interface OnSeekListener {
        void onProgressChanged(int progress);
        void onProgressCommitted(int progress);
    }

    public enum TouchType {
        dot_tap,
        tap,
        drag;
    }

    /**
     * The page actions come from setProgress; unlike the touch actions they turn off marker
     * snapping and listener calls.
     */
    private enum TouchAction {
        ACTION_UP,
        ACTION_MOVE,
        ACTION_BACK,
        ACTION_PAGE_SWIPE,
        ACTION_PAGE_JUMP;
    }

    public HistorySeekBar(Context context) {
        super(context);
        // Injection is skipped in the layout editor preview; initViews runs either way.
        if (!isInEditMode()) {
            ServiceLocator.get().inject(this);
        }
        initViews();
    }

    public HistorySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            ServiceLocator.get().inject(this);
        }
        initViews();
    }

    public HistorySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            ServiceLocator.get().inject(this);
        }
        initViews();
    }

    ThemeManager2 themeProvider;

    private OnSeekListener seekListener;

    private View progressFill;
    private View startHandle;
    private View endHandle;
    private View trackView;
    private int maxContentProgress;
    /**
     * Holds progress values, not pixels; rebuildMarkers converts them with progressToPosition.
     */
    private List history = new ArrayList<Double>();
    /**
     * MarkerEntry items in insertion order, oldest first, each pairing a marker view with its
     * pixel position on the track.
     */
    private List markers;
    private int progress;
    /**
     * Pixel distance within which a touch snaps onto a marker, set in initViews.
     */
    private int markerTolerance;
    /**
     * Pixel center of the handles at the last update, kept so that a width change can rescale it.
     */
    private double handleOffset;
    private boolean dragging;
    private boolean previewMode;
    private double previewScale;
    /**
     * Usable track length in pixels; zero until a layout pass sets it.
     */
    private int seekBarWidth;
    /**
     * Width before the latest size change, used as the divisor in rescalePosition.
     */
    private int oldSeekBarWidth;
    private boolean compactLayout;
    private ReaderColors theme;
    private HistorySeekBar.TouchType touchType;
    private GestureDetectorCompat gestureDetector;

    /**
     * Example: with maxContentProgress 1000 and seekBarWidth 500, progress 250 maps to 125 px, and
     * positionToProgress rounds 125 px back to 250. While the maximum is still 0 the result is not
     * a finite number.
     */
    private double progressToPosition(final float contentProgress) {
        return (double) contentProgress / getMaxContentProgress() * getSeekBarWidth();
    }

    private int positionToProgress(final double touchPosition) {
        return (int) Math.round(touchPosition / getSeekBarWidth() * getMaxContentProgress());
    }

    /**
     * Compares at progress resolution, so two pixel positions that round to the same progress
     * count as one marker.
     */
    private boolean hasMarkerAt(final int progress) {
        for (final MarkerEntry marker : (List<MarkerEntry>) markers) {
            if (positionToProgress((Double) marker.getValue()) == progress) {
                return true;
            }
        }
        return false;
    }

    private ReaderColors getTheme() {
        // Falls back to the theme named "Default" until applyTheme supplies one.
        return null == theme ? themeProvider.themeFor(new ReaderTheme.NamedReaderTheme("Default")).getTheme() : theme;
    }

    private View createMarkerView() {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final SolvirelImageView view = (SolvirelImageView) inflater.inflate(ResTypeD.layoutMarker, this, false);
        view.setTintColorValue(ReaderColorMappings.asResourceColor(getTheme().getSuccessColor()).getColor());
        // Appended as the last child, so markers draw above the inflated track and handles.
        addView(view);

        return view;
    }

    /**
     * Turns a center point into a left edge for the view, taking NaN as 0 and clamping at 0. A 24
     * px view centered at 100 gets 88, and one centered at 5 gets 0 instead of -7.
     */
    private double handleLeftEdge(final View view, final double newCenter) {
        final double handleLeftEdge = newCenter - view.getWidth() / 2.0;
        final double minimumHandlePosition = Double.isNaN(handleLeftEdge) ? 0.0 : handleLeftEdge;
        return Math.max(0.0, minimumHandlePosition);
    }

    private void notifyTouchPosition(final double touchPosition, final TouchAction action) {
        final int progress = positionToProgress(touchPosition);
        // Page actions pass this check but notify nothing, and negative progress is logged instead
        // of reported.
        if (progress >= 0) {
            if (action == TouchAction.ACTION_MOVE && seekListener != null) {
                seekListener.onProgressChanged(progress);
            } else if (action == TouchAction.ACTION_UP && seekListener != null) {
                seekListener.onProgressCommitted(progress);
            }
        } else {
            Log.fatalWithTag("HistorySeekBar", "The Negative ContentProgress value from TouchPostion(" + touchPosition + ") = " + progress);
        }
    }

    /**
     * Keeps at most three markers. Once three exist, the oldest entry is dropped and its view is
     * moved to the new point. The new entry is appended, so index 0 stays the oldest, and a point
     * whose progress already has a marker is ignored.
     */
    private void addMarker(final double touchPosition) {
        final int progress = positionToProgress(touchPosition);
        if (hasMarkerAt(progress)) return;

        View marker;
        if (markers.size() >= 3) {
            marker = (View) ((MarkerEntry)markers.remove(0)).getView();
            marker.setX((float)handleLeftEdge(marker, touchPosition));
        } else {
            marker = createMarkerView();
            // A fresh marker has zero width until laid out, so its left edge is set on the first
            // layout pass that gives it a width. If it has lost its parent by then, it is not
            // positioned.
            marker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (marker.getParent() == null) {
                        HistorySeekBar.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else if (marker.getWidth() > 0) {
                        final double newX = handleLeftEdge(marker, touchPosition);
                        marker.setX((float) newX);
                        marker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

        markers.add(new MarkerEntry(marker, touchPosition));
    }

    private void repositionMarkers() {
        // Scales each stored position from the old track width to the new one and moves the view
        // to match.
        for(int i = 0; i < markers.size(); ++i) {
            MarkerEntry entry = (MarkerEntry)markers.get(i);
            double newTouchPosition = rescalePosition((Double)entry.getValue());
            entry.setPosition(newTouchPosition);

            View marker = (View)entry.getView();
            marker.setX((float)handleLeftEdge(marker, newTouchPosition));
        }

    }

    private void onTouchPositionChanged(double touchPosition, final TouchAction action) {
        boolean touchOutOfRange = false;
        // Points at or past either end are clamped and never snap, so a touch at 0 or at the full
        // width stays there.
        if (touchPosition <= 0.0) {
            touchPosition = 0.0;
            touchOutOfRange = true;
        } else if (touchPosition >= (double)getSeekBarWidth()) {
            touchPosition = getSeekBarWidth();
            touchOutOfRange = true;
        }

        if (!touchOutOfRange && isDragEnabled(action)) {
            // A snap result of -1 means no marker was near.
            double historyPosition = this.snapToMarker(touchPosition, action);
            if (historyPosition >= 0.0) {
                touchPosition = historyPosition;
            }
        }

        notifyTouchPosition(touchPosition, action);
        updateHandles(touchPosition);
        // Only an UP action, which a touch cancel also sends, clears dragging.
        if (action == TouchAction.ACTION_UP && dragging) {
            dragging = false;
        }
    }

    /**
     * Acts only outside preview mode and for touch actions, and the first marker in list order
     * within markerTolerance wins. A tap there is recorded as dot_tap, and unless dragging the
     * marker is removed, so tapping a marker consumes it.
     */
    private double snapToMarker(final double touchPosition, final TouchAction action) {
        final boolean touched = action == TouchAction.ACTION_MOVE || action == TouchAction.ACTION_UP;
        if (!previewMode && touched) {
            for (int index = 0; index < markers.size(); ++index) {
                double historyPosition = (Double)((MarkerEntry)markers.get(index)).getValue();
                if (ProximityUtils.isWithin(touchPosition, historyPosition, markerTolerance)) {
                    if (TouchType.tap == touchType) touchType = TouchType.dot_tap;
                    if (!dragging) removeMarker(index);
                    return historyPosition;
                }
            }
        }

        return -1.0;
    }

    private boolean isDragEnabled(final TouchAction action) {
        final boolean pageChanged = action == TouchAction.ACTION_PAGE_SWIPE ||
                                    action == TouchAction.ACTION_PAGE_JUMP;

        // Snapping is off in compact layout, in preview mode and for the page actions sent by
        // setProgress.
        return !compactLayout && !previewMode && !pageChanged;
    }

    private void rebuildMarkers() {
        removeMarkers();
        // With no maximum yet the markers stay cleared. Otherwise each history value is turned
        // into pixels and passed to addMarker, whose three-marker limit leaves the later entries.
        if (getMaxContentProgress() > 0) {
            for (int i = 0; i < history.size(); ++i){
                Double markerSizeValue = (Double)history.get(i);
                final double progress = progressToPosition(markerSizeValue.floatValue());
                addMarker(progress);
            }

        }
    }

    /**
     * Detaches every marker view from its parent, then empties the list.
     */
    private void removeMarkers() {
        for(int i = 0; i < markers.size(); ++i) {
            View marker = (View)((MarkerEntry)markers.get(i)).getView();
            ((ViewGroup)marker.getParent()).removeView(marker);
        }

        markers.clear();
    }

    private void removeMarker(int index) {
        View marker = (View)((MarkerEntry)markers.remove(index)).getView();
        ((ViewGroup)marker.getParent()).removeView(marker);
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ResTypeD.layoutHistorySeekBar, this, true);
        trackView = findViewById(ResourceIds.idHistorySeekBarTrack);
        progressFill = findViewById(ResourceIds.idProgressFill);
        startHandle = findViewById(ResourceIds.idStartHandle);
        endHandle = findViewById(ResourceIds.idEndHandle);
        // Both handles start at the left edge.
        endHandle.setX(0.0F);
        startHandle.setX(0.0F);
        markers = new ArrayList();
        // Half the handle size plus half the marker size, rounded: a 24 px handle and a 12 px
        // marker give 18 px.
        markerTolerance = (int)Math.round((double) getResources().getDimensionPixelSize(DimenRes.dimenHandleSize) / 2.0 + (double) getResources().getDimensionPixelSize(DimenRes.dimenMarkerSize) / 2.0);
        gestureDetector = new GestureDetectorCompat(this.getContext(), this);
    }

    /**
     * Centers both handles on the point and stretches the progress fill to the end handle's left
     * edge; the point is kept in handleOffset for later rescaling.
     */
    private void updateHandles(final double touchPosition) {
        handleOffset = touchPosition;

        final double startX = handleLeftEdge(startHandle, touchPosition);
        startHandle.setX((float)startX);

        final double endX = handleLeftEdge(endHandle, touchPosition);
        endHandle.setX((float)endX);

        setProgressWidth((int)endX);
    }

    /**
     * Moves the handles to where the last point lands after a width change.
     */
    private void resetPosition() {
        updateHandles(rescalePosition(handleOffset));
    }

    private void setProgressWidth(final int width) {
        final ViewGroup.LayoutParams layoutParams = progressFill.getLayoutParams();
        layoutParams.width = width;
        progressFill.setLayoutParams(layoutParams);
    }

    private void runWhenLaidOut(final Runnable layout) {
        // A width of 0 means no layout yet, so the work waits for child 0's next global layout
        // pass and runs once there.
        if (getWidth() == 0) {
            final View child = getChildAt(0);
            child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (child.getViewTreeObserver().isAlive()) {
                        child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    layout.run();
                }
            });
        } else {
            layout.run();
        }
    }

    private void applyLayout() {
        // Normal layout reserves half the handle size, compact layout the full compact handle
        // size. With a 400 px view and a 24 px handle, seekBarWidth is 388, or 194 at preview
        // scale 0.5.
        int handleSize = !this.compactLayout ? this.getResources().getDimensionPixelSize(DimenRes.dimenHandleSize) / 2 : this.getResources().getDimensionPixelSize(DimenRes.dimenCompactHandleSize);

        if (this.previewMode) {
            this.seekBarWidth = (int)Math.round(this.previewScale * (double)(this.getWidth() - handleSize));
            this.applyPreviewLayoutSizes();
        } else {
            this.seekBarWidth = this.getWidth() - handleSize;
            this.repositionMarkers();
        }

        // Handles are rescaled first, then setProgress places them at the stored progress under
        // the new width, and markers are rebuilt from history last.
        this.resetPosition();
        this.setProgress(this.progress);
        this.rebuildMarkers();
    }

    /**
     * Gives both handles their preview sizes without touching seekBarWidth.
     */
    private void applyPreviewLayoutSizes() {
        int size = this.getResources().getDimensionPixelSize(DimenRes.dimenPreviewStartHandle);
        ViewGroup.LayoutParams layoutParams = this.startHandle.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.startHandle.setLayoutParams(layoutParams);
        size = this.getResources().getDimensionPixelSize(DimenRes.dimenPreviewEndHandle);
        layoutParams = this.endHandle.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.endHandle.setLayoutParams(layoutParams);
    }

    /**
     * Tints the fill and both handles with the theme's success color and the track with its shadow
     * color, and recolors existing markers. Markers created later get the color through getTheme.
     */
    public void applyTheme(ReaderColors theme) {
        this.theme = theme;
        int successColor = ReaderColorMappings.asResourceColor(theme.getSuccessColor()).getColor();
        tintBackground(this.progressFill, successColor);
        tintBackground(this.startHandle, successColor);
        tintBackground(this.endHandle, successColor);
        tintBackground(this.trackView, ReaderColorMappings.asResourceColor(theme.getShadowColor()).getColor());
        Iterator iterator = this.markers.iterator();

        while(iterator.hasNext()) {
            MarkerEntry markerEntry = (MarkerEntry)iterator.next();
            ((SolvirelImageView)markerEntry.getView()).setTintColorValue(successColor);
        }

    }

    /**
     * Tints the view's existing background drawable, which must be set.
     */
    private void tintBackground(final View view, final int color) {
        final Drawable backgroundDrawable = view.getBackground();
        DrawableCompat.setTint(backgroundDrawable, color);
    }

    /**
     * Returning true from onDown lets the detector follow the rest of the gesture and report taps
     * and scrolls.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {}


    /**
     * A completed tap sets touchType and any scroll sets dragging; onTouchEvent and snapToMarker
     * read both afterwards.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        touchType = TouchType.tap;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        dragging = true;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {}

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * Re-measures child 0 to exactly the given width minus the reserved handle size and the side
     * offset, both chosen by compactLayout.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int offset = !compactLayout ? getResources().getDimensionPixelOffset(DimenRes.dimenSeekBarOffset) : getResources().getDimensionPixelOffset(DimenRes.dimenCompactSeekBarOffset);
        final int handleSize = !compactLayout ? getResources().getDimensionPixelSize(DimenRes.dimenHandleSize) / 2 : getResources().getDimensionPixelSize(DimenRes.dimenCompactHandleSize);
        final int childWidth = MeasureSpec.getSize(widthMeasureSpec) - handleSize - offset;
        final View child = getChildAt(0);
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The previous seekBarWidth becomes the divisor for rescaling marker and handle positions.
        oldSeekBarWidth = seekBarWidth;
        final int handleSize = compactLayout ? getResources().getDimensionPixelSize(DimenRes.dimenCompactHandleSize) : getResources().getDimensionPixelSize(DimenRes.dimenHandleSize) / 2;
        final View child = getChildAt(0);

        // The width is recomputed after child 0's next layout. Markers are rebuilt there too, once
        // the new width is known.
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (child.getViewTreeObserver().isAlive()) {
                    child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                if (previewMode) {
                    seekBarWidth = (int) Math.round(previewScale * (width - handleSize));
                } else {
                    seekBarWidth = width - handleSize;
                    repositionMarkers();
                }

                refreshPosition();

                // Only the first sizing places the handles from the stored progress; later sizings
                // keep the rescaled point from refreshPosition.
                if (oldSeekBarWidth == 0) {
                    setProgress(progress);                }

                rebuildMarkers();
            }
        });
    }

    /**
     * Takes every touch sequence from its DOWN, and any MOVE once a scroll has set dragging.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        // A disabled bar consumes every event but does nothing with it.
        if (!isEnabled()) {
            return true;
        }

        // The detector runs first so that tap and drag flags are set before the switch handles
        // this event.
        gestureDetector.onTouchEvent(motionEvent);

        switch(motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!compactLayout) {
                    startHandle.setSelected(true);
                    startHandle.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchPositionChanged(motionEvent.getX(), TouchAction.ACTION_MOVE);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled as a lift, so a cancelled gesture still commits its last point.
            case MotionEvent.ACTION_CANCEL:
                if (!compactLayout) startHandle.setVisibility(INVISIBLE);
                if (dragging) touchType = TouchType.drag;
                onTouchPositionChanged(motionEvent.getX(), TouchAction.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(motionEvent);
        }
    }

    // Helper
    private void refreshPosition() {
        resetPosition();
    }

    /**
     * Example: a point at 100 px on a 400 px track moves to 150 px when the track becomes 600 px.
     */
    private double rescalePosition(final double position) {
        return position / getOldSeekBarWidth() * getSeekBarWidth();
    }

    // GETTERS AND SETTERS

    public void setEndMargin(int margin) {
        // The layout params must be margin params; only the right margin changes.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, margin, params.bottomMargin);
        this.setLayoutParams(params);
    }


    public int getMaxContentProgress() {
        return this.maxContentProgress;
    }

    public int getOldSeekBarWidth() {
        return this.oldSeekBarWidth;
    }

    public double getPreviewScale() {
        return this.previewScale;
    }

    public int getSeekBarWidth() {
        return this.seekBarWidth;
    }

    public void setPreviewScale(double previewScale) {
        this.previewScale = previewScale;
        // A scale of exactly 1.0 turns preview mode off, and the layout is applied now or after
        // the first layout.
        this.previewMode = previewScale != 1.0;
        runWhenLaidOut(new Runnable() {
            @Override
            public void run() {
                HistorySeekBar.this.applyLayout();
            }
        });
    }

    public void setProgress(final int progress) {
        this.setProgress(progress, false);
    }


    /**
     * Sets preview mode and handle sizes without recomputing seekBarWidth or the markers.
     */
    public void enablePreviewMode(double scale) {
        this.previewScale = scale;
        this.previewMode = true;
        this.applyPreviewLayoutSizes();
    }


    public void setProgress(final int progress, final boolean animated) {
        // Stores progress so that later layouts can reapply it. animated selects PAGE_JUMP,
        // otherwise PAGE_SWIPE, and neither notifies the listener.
        this.progress = progress;
        this.onTouchPositionChanged(this.progressToPosition((float)progress), animated ? TouchAction.ACTION_PAGE_JUMP : TouchAction.ACTION_PAGE_SWIPE);
    }


    public void trackSeekEvent(int progress, String docId, Number docPageNum, Number docPageIndex, String source, String type, String action, boolean mobileLayout, boolean previewMode, Integer layoutRatio, UUID readerId) {
        // Logs only if a touch type was recorded since the last log, then clears it, so each
        // gesture is logged at most once.
        if (touchType != null) {
            SolvirelAnalytics.ReaderScrubberAnalytics.logScrubberUsed(progress, docId, docPageNum, docPageIndex, touchType.name(), source, type, action, mobileLayout, previewMode, layoutRatio, readerId);
            touchType = null;
        }

    }

    public void setHistory(List<Double> history) {
        // Stored as given and turned into markers right away.
        this.history = history;
        this.rebuildMarkers();
    }

    public void setHistorySeekBarOnChangeListener(final OnSeekListener listener) {
        seekListener = listener;
    }

    public void setMaxContentProgress(final int maxProgress) {
        // Non-positive values fall back to 1000, so 0 and -5 both give 1000, and markers are
        // rebuilt for the new scale.
        maxContentProgress = maxProgress <= 0 ? 1000 : maxProgress;
        rebuildMarkers();
    }
}
