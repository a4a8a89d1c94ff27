package com.solvirel.app.audiobooks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that intercepts touches whenever its callback asks for it,
 * so those touches do not reach the views underneath.
 */
@SuppressLint("ViewConstructor")
public class AudioPlayerWrapper extends FrameLayout
{
    /**
     * Returning true takes this and the following events of the gesture away from the children and
     * sends them to this view's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {
        return interceptCallback.shouldInterceptTouch();
    }

    private TouchInterceptCallback interceptCallback;

    /**
     * The callback is asked on every touch, so it must not be null.
     */
    public AudioPlayerWrapper(Context context, TouchInterceptCallback interceptCallback)
    {
        super(context);
        this.interceptCallback = interceptCallback;
    }

    public interface TouchInterceptCallback
    {
        boolean shouldInterceptTouch();
    }
}
