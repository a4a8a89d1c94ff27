package component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.solvirel.app.scranalytics.Scranalytics;

import java.util.HashMap;

import app.resid.AnalyticsParamCreator;
import app.resid.StyleableIds;

/**
 * The click handling the component views share: the listener registered on the view logs the
 * component's analytics event, if it has one, and then runs the caller's listener.
 */
public class ComponentHelper {

    private final Context context;

    /** The view whose clicks are handled; null in the layout editor. */
    private View view;

    /** The event logged on each click; null logs nothing. */
    public String analyticsEvent;

    /** Gives the event's parameters at click time; without it the event has none. */
    public AnalyticsParamCreator analyticsParamCreator;

    /** The background colour the attributes give, or null. */
    public Integer backgroundColor;

    /** The caller's listener. */
    public View.OnClickListener customClickListener;

    /** The listener the component registers on itself. */
    public final View.OnClickListener clickListener = v -> {
        if (view != null && analyticsEvent != null) {
            Scranalytics.logEvent2(analyticsEvent, analyticsParamCreator != null
                    ? analyticsParamCreator.createParams() : new HashMap<String, String>());
        }
        if (customClickListener != null) {
            customClickListener.onClick(v);
        }
    };

    public ComponentHelper(Context context) {
        this.context = context;
    }

    /** Reads the analytics event and the background colour from the view's attributes. */
    public void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ComponentHelper, defStyleAttr, 0);
        try {
            String event = array.getString(StyleableIds.ComponentHelper_analyticsEvent);
            if (event != null) {
                analyticsEvent = event;
            }
            if (array.hasValue(StyleableIds.ComponentHelper_backgroundColor)) {
                backgroundColor = array.getColor(StyleableIds.ComponentHelper_backgroundColor, 0);
            }
        } finally {
            array.recycle();
        }
    }

    /** Starts handling the view's clicks. */
    public void attach(View view) {
        this.view = view;
    }

    /** Tints a background that is not a state list with the background colour. */
    public void finishSetup(View view) {
        if (backgroundColor != null && !(view.getBackground() instanceof StateListDrawable)) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(backgroundColor));
        }
    }
}
