/*
 * Static UI helpers that callers use independently: inflating views and keeping a container's
 * child count, spreading visibility and layout requests through view trees, controlling the action
 * bar, status bar and fullscreen, showing the keyboard, building text with a tinted inline icon,
 * and converting between dp and px using display density. A few helpers build on each other. The
 * fullscreen switch reuses the action bar show and hide pair, both dp conversions go through
 * getDensityDpi, and the icon text goes through loadTintedDrawable and the nested
 * VerticalCenteredImageSpan. The progress fragment helpers share the fixed tag "pd", so a fragment
 * shown by one can be found and removed by the other.
 */
package app.util3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvirel.app.SolvirelApp;

import app.collection2.ProgressDialogFragment;
import app.injection2.Log;
import app.resid.ColorUtils;
import app.toast2.KeyboardHelper;
import com.google.common.base.Predicate;

/**
 * Static helpers for views, windows, the keyboard and unit conversion. Several of them read
 * resources through SolvirelApp.getInstance(), so they need the application to exist first.
 */
public abstract class UiUtils {

    // Hides the actionbar.  Can be shown again with {@link showActionBar}
    public static void hideActionBar(Activity activity) {
        // Only an AppCompatActivity has a support action bar. Any other activity, or one with no
        // bar, leaves this null, so the call only logs a non-fatal and hides nothing.
        androidx.appcompat.app.ActionBar actionBar = null;
        if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
            actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.hide();
        } else {
            Log.nonFatal("Solvirel-UiUtils", "hideActionBar method failed to hide bar.");
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            // A null activity is logged as fatal and the method returns before touching the
            // keyboard helper.
            Log.fatalWithTag("Solvirel-UiUtils", "Cannot hide soft keyboard - activity is null");
            return;
        }
        KeyboardHelper.hideKeyboard(activity);
    }

    public static View inflateAt(LayoutInflater inflater, int resId, ViewGroup group, int position) {
        // Always attaches the new view, inserting it at the given child index of group.
        return inflateView(inflater, resId, group, true, position);
    }

    public static View inflate3(LayoutInflater inflater, int resId, ViewGroup group, boolean attach) {
        // Index -1 makes addView append at the end when attach is true.
        return inflateView(inflater, resId, group, attach, -1);
    }

    public static View inflateView(LayoutInflater inflater, int resId, ViewGroup group, boolean attach, int position) {
        // Inflates with attachToRoot false, so group only supplies layout params. The view is then
        // added by hand so that an index can be chosen. With attach false the caller gets a
        // detached view.
        View view = inflater.inflate(resId, group, false);
        if (attach) {
            group.addView(view, position);
        }
        return view;
    }

    public static void ensureChildCount(ViewGroup container, int layoutId, int childCount) {
        // Trims from the end or inflates until the count fits. Example: 5 children with a target
        // of 3 removes the children at indices 3 and 4, and 1 child with a target of 3 inflates
        // twice.
        if (container.getChildCount() > childCount) {
            removeChildrenFrom(container, childCount);
        } else {
            while (container.getChildCount() < childCount) {
                // Passing container as root attaches each inflated layout, so the child count
                // grows on every pass. A layout whose root is a merge tag can add several children
                // in one pass.
                LayoutInflater.from(container.getContext()).inflate(layoutId, container);
            }
        }
    }

    public static CharSequence createIconText(int iconSize, int iconColor, int iconTextResId, int iconResId) {
        // iconColor is a color resource id, resolved inside tintDrawable, and iconSize is passed
        // as both the width and the height.
        Drawable iconDrawable = loadTintedDrawable(SolvirelApp.getInstance(), iconResId, iconColor, iconSize, iconSize);
        String iconText = SolvirelApp.getInstance().getString(iconTextResId);

        SpannableStringBuilder ssb = new SpannableStringBuilder(iconText);
        // Only the first "%i" is used. The span covers exactly those two marker characters, so the
        // icon is drawn in their place. A string without the marker comes back as plain text with
        // no icon.
        int iconPosition = iconText.indexOf("%i");

        if (iconPosition != -1) {
            // ImageSpan measures the icon from its bounds, and VerticalCenteredImageSpan.draw
            // centres it using bounds.bottom, so the bounds must be set before the span is
            // attached.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
            ssb.setSpan(new VerticalCenteredImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE), iconPosition, iconPosition + 2,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    // True when the device runs in car UI mode
    public static Boolean isNightMode() {
        UiModeManager uiModeManager = (UiModeManager) SolvirelApp.getInstance().getApplicationContext().getSystemService(Context.UI_MODE_SERVICE);

        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR;
    }

    private static boolean consumeTouchEvent(View view, MotionEvent motionEvent) {
        // Returning true marks every touch as handled, so the view's own onTouchEvent, and with it
        // click and long-click handling, never runs.
        return true;
    }

    public static String orientationName(int orientation) {
        switch (orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
            return "landscape";
        case Configuration.ORIENTATION_PORTRAIT:
            return "portrait";
        case Configuration.ORIENTATION_SQUARE:
            return "square";
        case Configuration.ORIENTATION_UNDEFINED:
            return "undefined";
        default:
            // Values outside the four known constants fall back to their decimal number.
            return String.valueOf(orientation);
        }
    }

    public static void removeChildrenFrom(ViewGroup layout, int begin) {
        // Runs childCount - begin times, each time removing at index begin because the later
        // children shift down. Example: with 6 children and begin 2 there are 4 removals. When
        // begin is at or past the child count the loop never runs.
        for (int i = layout.getChildCount() - begin; i-- > 0;) {
            layout.removeViewAt(begin);
        }
    }

    public static void dismissProgressFragment(FragmentManager manager) {
        // The tag must match the one showProgressFragment uses, or the fragment is not found and
        // nothing is dismissed.
        Fragment fragment = manager.findFragmentByTag("pd");

        if (fragment != null) {
            // commitAllowingStateLoss lets the dismissal go through even after the host has saved
            // its state, where a plain commit would throw IllegalStateException.
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void requestLayoutUpTree(View leaf) {
        // Calls requestLayout on every ancestor up to the root, so each level measures again
        // instead of keeping its old size.
        ViewParent anc = leaf.getParent();
        while (anc != null) {
            anc.requestLayout();
            anc = anc.getParent();
        }
    }

    public static void setChildrenVisibility(ViewGroup vg, int visibility) {
        // Only the direct children change. vg's own visibility and any grandchildren are left
        // alone.
        for (int i = 0; i < vg.getChildCount(); i++) {
            vg.getChildAt(i).setVisibility(visibility);
        }
    }

    public static void setVisibilityRecursive(ViewGroup vg, int visibility) {
        // Sets vg itself and every descendant to the same value, recursing into each nested
        // ViewGroup.
        vg.setVisibility(visibility);
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                setVisibilityRecursive((ViewGroup) v, visibility);
            } else {
                v.setVisibility(visibility);
            }
        }
    }

    // Shows a previously hidden actionbar associated with {@link hideActionBar}
    public static void showActionBar(Activity activity) {
        androidx.appcompat.app.ActionBar actionBar = null;
        if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
            actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
        }
        if (actionBar != null) {
            actionBar.show();
        } else {
            Log.nonFatal("Solvirel-UiUtils", "showActionBar method failed to show.");
        }
    }

    public static ProgressDialog showProgressDialog(Context context, int titleId, int messageId) {
        // A title or message id of 0 or less is skipped. Because the dialog is not cancelable and
        // shows an indeterminate spinner, only the caller can close it, through the returned
        // dialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (titleId > 0) {
            progressDialog.setTitle(titleId);
        }
        if (messageId > 0) {
            progressDialog.setMessage(context.getResources().getString(messageId));
        }
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        return progressDialog;
    }

    public static void showProgressFragment(FragmentManager manager, int messageId) {
        // The message id goes into the builder, and the fragment is shown under the tag "pd" that
        // dismissProgressFragment looks up.
        new ProgressDialogFragment.Builder().setId(messageId).show(manager, "pd");
    }

    public static void showKeyboard(Activity activity, View editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void disableTouch(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((view1, motionEvent) -> consumeTouchEvent(view1, motionEvent));
    }

    public static Drawable loadTintedDrawable(Context context, int drawableRes, int tintRes, int width, int height) {
        // Loads through AppCompatResources so vector drawables work, then hands the drawable to
        // tintDrawable.
        Drawable d = tintDrawable(context, androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes), tintRes, width, height);

        return d;
    }

    public static Drawable tintDrawable(Context context, Drawable d, int tintRes, int width, int height) {
        // tintRes is resolved to a color before tinting. Note that ImageUtils.wrapDrawable takes
        // height before width.
        Drawable wrapped = ImageUtils.wrapDrawable(ColorUtils.tint(d, androidx.core.content.ContextCompat.getColor(context, tintRes)), height, width);

        return wrapped;
    }

    public static void setFullscreen(Activity activity, boolean value) {
        // Both branches behave the same way. true shows the action bar and leaves the system bars
        // visible, and false hides the action bar along with the status bar and the navigation
        // bar. Devices that the AppUtils check selects use window flags; all others use decor view
        // system UI flags.
        final View decorView = activity.getWindow().getDecorView();

        if (AppUtils.isAmazonDevice()) {
            if(value) {
                UiUtils.showActionBar(activity);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The two window flags are swapped as a pair, and the opposite flag is cleared
                // first so both are never set at once.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } else {
                UiUtils.hideActionBar(activity);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            if(value) {
                UiUtils.showActionBar(activity);
                // LAYOUT_STABLE plus the LAYOUT_* flags keep content laid out behind the system
                // bars in both states, so showing or hiding the bars does not resize the content.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                UiUtils.hideActionBar(activity);
                // IMMERSIVE keeps the bars hidden during interaction until the user swipes from a
                // screen edge, and that swipe clears these hide flags.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        }
    }

    public static void toggleKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setPaddingTopRes(View view, int paddingResId) {
        // The top padding comes from the application's resources, not the view's context, and the
        // offset is truncated to whole pixels. The left, right and bottom padding are kept.
        view.setPadding(view.getPaddingLeft(), SolvirelApp.getInstance().getResources().getDimensionPixelOffset(paddingResId),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void makeStatusBarTransparent(Activity activity) {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // Lets content draw under the status bar while keeping a stable layout.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The translucent flag is cleared because the window only paints the status bar color when
        // it is off. The changed params take effect through setAttributes below.
        windowParams.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setAttributes(windowParams);
    }

    public static int getColumnCount(Context context, int minColumnPixelSize) {
        // Integer division floors, and the result is at least 1. Example: a 1080 px screen with a
        // 320 px minimum gives 3, and a screen narrower than one column still gives 1. A minimum
        // of 0 throws ArithmeticException.
        int ret = DisplayUtils.getScreenWidth(context) / minColumnPixelSize;

        return Math.max(ret, 1);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor2(Activity activity, int color) {
        // Takes an ARGB color value, not a resource id. setStatusBarColorRes resolves the resource
        // first.
        activity.getWindow().setStatusBarColor(color);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setStatusBarColor2(activity, androidx.core.content.ContextCompat.getColor(activity, colorRes));
    }

    public interface Action2 {
        public void run();
    }

    public static int dpToPxWithDensity(float dp, int density) {
        // Multiplies before dividing by the 160 dpi baseline, then truncates. Example: 48 dp at
        // 420 dpi gives 48*420/160 = 126 px.
        return (int) (dp * density / 160);
    }

    public static int dpToPx(float dp, Context context) {
        if (context == null) {
            // Without a context, the dp value is returned truncated, as if the density were the
            // 160 dpi baseline.
            return (int)dp;
        }
        return dpToPxWithDensity(dp, getDensityDpi(context));
    }

    public static float pxToDpWithDensity(float px, int density) {
        // Float division, so no truncation. Example: 126 px at 420 dpi gives 126 / 2.625 = 48.0.
        return px / (density / 160f);
    }

    public static float pxToDp(float px, Context context) {
        if (context == null) {
            // Unlike dpToPx, a null context gives 0 rather than the input value.
            return 0;
        }

        return pxToDpWithDensity(px, getDensityDpi(context));
    }

    public static ColorMatrix createColorTransitionMatrix(int fromColor, int toColor) {
        float[] matrix = buildColorMatrixArray(fromColor, toColor);

        ColorMatrix cm = new ColorMatrix();
        // Post-concatenating onto a fresh identity matrix gives a matrix equal to the array
        // itself.
        cm.postConcat(new ColorMatrix(matrix));
        return cm;
    }

    private static float[] buildColorMatrixArray(int aFrom, int aTo) {
        // The array holds four rows of five. Each channel becomes c*(to-from)/255 + from, and
        // alpha passes through unchanged. So a channel value of 0 maps to fromColor and 255 maps
        // to toColor. Example: fromR 0 and toR 200 maps red 255 to 200 and red 0 to 0, so white
        // becomes toColor and black becomes fromColor.
        float fromR = Color.red(aFrom), fromG = Color.green(aFrom), fromB = Color.blue(aFrom);
        return new float[] {
                (float) ((Color.red(aTo) - fromR) / 255.0), 0, 0, 0, fromR, 0,
                (float) ((Color.green(aTo) - fromG) / 255.0), 0, 0, fromG, 0, 0,
                (float) ((Color.blue(aTo) - fromB) / 255.0), 0, fromB, 0, 0, 0, 1f, 0
        };
    }

    // Height of the support action bar, or 48dp when it is unavailable
    public static int getActionBarHeight(Activity activity) {
        // The 48 dp fallback is kept when the activity is not an AppCompatActivity or has no bar.
        // Both cases are logged as fatal but still return the fallback.
        int actionBarHeight = dpToPx(48, activity);

        if (activity instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // Uses the bar's current view height. getActionBarSize instead reads the theme's
                // actionBarSize attribute.
                actionBarHeight = actionBar.getHeight();
            } else {
                Log.fatal("Action Bar is missing!");
            }
        } else {
            Log.fatal("Activity is not an AppCompatActivity: " + activity);
        }
        return actionBarHeight;
    }

    // get the pixel width of our display
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point realDisplaySize = new Point();
        // Uses getSize, not getRealSize. As hasNavigationBar shows, the two can differ, so this
        // width may leave out system decoration areas.
        display.getSize(realDisplaySize);
        return realDisplaySize.x;
    }

    // look for a child that passes a provided predicate within a ViewGroup (vg) at an (x,y) location
    public static View findChildAt(ViewGroup vg, float x, float y, Predicate<View> viewPredicate) {

        final int childCount = vg.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = vg.getChildAt(i);

            if (viewPredicate.apply(child)) {
                int childLeft = child.getLeft();
                int childRight = child.getRight();
                int childTop = child.getTop();
                int childBottom = child.getBottom();

                // Both edges count as inside, and the test uses the child's layout position in
                // vg's coordinates, so translation is ignored. The first passing child in index
                // order wins, and null means no child qualified.
                if (childLeft <= x && childRight >= x && childTop <= y && childBottom >= y) {
                    return child;
                }
            }
        }
        return null;
    }

    public static int getDensityDpi(Context context) {
        return getResourcesDensity(context.getResources());
    }

    public static int getResourcesDensity(Resources resources) {
        return resources.getDisplayMetrics().densityDpi;
    }

    public static Drawable getListDivider(Context context) {
        // Reads listDivider from the context's theme. The TypedArray is recycled once the drawable
        // is taken, and the result is null when the theme defines no divider.
        final int[] ATTRS = new int[] { android.R.attr.listDivider };

        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        Drawable divider = typedArray.getDrawable(0);
        typedArray.recycle();

        return divider;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. An id of 0 means it is absent, so the method
        // returns 0. The value is the resource size whether or not a navigation bar is shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getSelectableBackgroundId(Context context) {
        final TypedValue value = new TypedValue();
        // resolveRefs true follows references down to the final resource. resourceId stays 0 when
        // the attribute resolves to no resource.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                value, true);
        return value.resourceId;
    }

    /**
     * Gets color of status bar from activity's window.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static int getStatusBarColor2(Activity activity) {

        return activity.getWindow().getStatusBarColor();
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;

        // Same name-based lookup as the navigation bar. It returns 0 when the dimension is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static int getTopInset(Context context) {
        // Adds the theme's action bar size to the status bar height in pixels, whether or not
        // either bar is currently shown.
        return getActionBarSize(context) + getStatusBarHeight(context);
    }

    public static int getActionBarSize(Context context) {
        int actionBarHeight = 0;
        int[] abSzAttr = new int[] { androidx.appcompat.R.attr.actionBarSize };
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(abSzAttr);
        try {
            // The default id 0 is used when the theme lacks actionBarSize. The finally block
            // recycles the TypedArray even if the dimension lookup throws.
            actionBarHeight = context.getResources().getDimensionPixelSize(typedArray.getResourceId(0, actionBarHeight));
        } finally {
            typedArray.recycle();
        }

        return actionBarHeight;
    }

    public static boolean hasNoMenuKey(Activity activity) {
        boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        // Checks for a hardware back key. The result is true only when the device has neither a
        // permanent menu key nor a back key.
        boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        return !hasPermanentMenuKey && !deviceHasKey;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);

        Point realSize = new Point();
        display.getRealSize(realSize);

        // getSize gives the area apps receive and getRealSize gives the whole display, so any
        // shortfall on either axis counts as a navigation bar. Example: 1080x2400 real against
        // 1080x2256 usable gives true.
        if (realSize.y > screenSize.y || realSize.x > screenSize.x) {
            hasNavigationBar = true;
        }

        return hasNavigationBar;
    }

    public static class VerticalCenteredImageSpan extends ImageSpan {

        /**
         * Kept so draw() can position and paint the same drawable that was handed to the
         * superclass.
         */
        private Drawable drawable;

        public VerticalCenteredImageSpan(Drawable drawable, int verticalAlignment) {

            super(drawable, verticalAlignment);

            this.drawable = drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // save and restore limit the translate to this draw call, so later text is not
            // shifted.
            canvas.save();
            // Get the metrics of the Paint
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the icon on the middle of the text, measured from this line's baseline y.
            int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
            // Example: baseline y 100, ascent -40 and descent 10 put the text middle at 100 +
            // (-30)/2 = 85. A bounds bottom of 24 gives a top of 73, so the icon spans 73 to 97,
            // centred on 85.
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
