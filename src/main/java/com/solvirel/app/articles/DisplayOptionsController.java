/*
 * Controls a reader display panel made of a brightness slider with an auto toggle and a font-scale
 * up/down control. The constructor finds the views and loads the slide animations. It then
 * restores font scale, brightness and colours, in that order. Brightness is applied through the
 * hosting window's screenBrightness plus a black overlay view. Settings persist in the given
 * SharedPreferences under "fontScale", "brightness" and "auto_brightness". Each font-scale change
 * is saved and passed to the listener, and toggleOptionsPanel shows or hides the panel with the
 * loaded animations.
 */
package com.solvirel.app.articles;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.injection2.Log;
import app.reader.theme.ReaderColorMappings;
import app.reader.theme.ReaderColors;
import app.reader.theme.ThemeManager2;
import app.reader.theme.ThemeViewBindingsKt;
import app.resources.AnimRes;
import app.resources.ResourceIds;

import com.solvirel.app.ui.StyledToggleButton;
import com.solvirel.app.ui.UpDownControl;

import component.SolvirelImageView;

public class DisplayOptionsController
{
    private SharedPreferences preferences;
    /**
     * View whose background is set to translucent black to dim the screen below what the window
     * brightness gives, and cleared to transparent otherwise.
     */
    private View brightnessOverlay;
    private View optionsPanel;

    private SolvirelImageView previewImage;
    private SeekBar brightnessSeekBar;
    private TextView headerText;

    private final StyledToggleButton autoBrightnessToggle;

    private final TextView footerText;
    private final UpDownControl fontScaleControl;

    private Activity activity;

    /**
     * Last applied scale; the up/down handlers add or subtract 0.06 from this field, so
     * applyFontScale must keep it in step.
     */
    private float fontScale;
    private OnFontScaleChangedListener fontScaleListener;
    /**
     * Starts as DEFAULT; applyTheme and the toggle model update in initBrightnessControls do
     * nothing while it is DEFAULT.
     */
    private ReaderColors colorScheme = ThemeManager2.ThemeColor.DEFAULT;

    private Animation showAnimation;
    private Animation hideAnimation;

    public interface OnFontScaleChangedListener
    {
        void onFontScaleChanged(float fontScale);
    }

    /**
     * view must contain every looked-up id. The listener may be null; if set, it is called from
     * inside this constructor with the restored scale.
     */
    public DisplayOptionsController(View view, Activity activity, SharedPreferences preferences, OnFontScaleChangedListener fontScaleListener)
    {
        this.activity = activity;
        this.preferences = preferences;
        this.fontScaleListener = fontScaleListener;

        brightnessOverlay = view.findViewById(ResourceIds.brightness_overlay);
        optionsPanel = view.findViewById(ResourceIds.display_options_panel);
        previewImage = view.findViewById(ResourceIds.onWire);
        brightnessSeekBar = view.findViewById(ResourceIds.exts_contactDetailsRow_size);
        headerText = view.findViewById(ResourceIds.brightness_label);
        autoBrightnessToggle = view.findViewById(ResourceIds.auto_brightness_toggle);
        footerText = view.findViewById(ResourceIds.font_size_label);
        fontScaleControl = view.findViewById(ResourceIds.font_size_control);

        showAnimation = AnimationUtils.loadAnimation(activity, AnimRes.verySlideUp);
        hideAnimation = AnimationUtils.loadAnimation(activity, AnimRes.verySlideDown);

        // Font scale goes first, so the listener sees the saved scale before brightness is
        // restored; applyTheme runs last because it tints the views found above.
        initFontScaleControls();
        initBrightnessControls();
        applyTheme();
    }

    /**
     * newBrightness is seek-bar progress, or -1 to hand brightness back to the system. With
     * progress 30 the window gets max(60-100, 2)/100 = 0.02, the overlay strength is 60-36 = 24
     * and its alpha is 24*255/100 = 61. Progress up to 51 keeps the window at 2%, and from 50
     * upward the overlay is cleared.
     */
    private void applyBrightness(int newBrightness)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        // -1 is the window's no-override value, so the system brightness applies and no overlay is
        // drawn.
        if (newBrightness == -1)
        {
            brightnessOverlay.setBackgroundColor(0);
            lp.screenBrightness = -1;
        }
        else
        {
            // Map the progress to the window brightness, never below 2%
            lp.screenBrightness = Math.max(newBrightness * 2 - 100, 2) / 100f;

            // Darken low values further with an overlay of at most 60% opacity
            float brighter = Math.max(60 - newBrightness * 1.2f, 0);

            if (brighter > 0)
            {
                // brighter is a percentage of full opacity, converted here to a 0-255 alpha and
                // truncated.
                int alpha = (int) (brighter * 255 / 100);
                brightnessOverlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            }
            else
            {
                brightnessOverlay.setBackgroundColor(0);
            }
        }

        // The changed layout params reach the window only once they are set back here.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Saves, records and publishes the scale without clamping it; the limits come only from
     * disabling the buttons.
     */
    private void applyFontScale(float fontScale)
    {
        Log.infoWithTag("DisplayOptionsController", "Scale changed from " + this.fontScale + " to " + fontScale + ", saving...");
        preferences.edit().putFloat("fontScale", fontScale).apply();

        this.fontScale = fontScale;

        // Stepping by 0.06 from 1.0, increase stays enabled up to about 1.30 and decrease down to
        // about 0.70, so the reachable range is about 0.64 to 1.36.
        fontScaleControl.getIncreaseButton().setEnabled(fontScale < 1.35f);
        fontScaleControl.getDecreaseButton().setEnabled(fontScale > 0.65f);

        if (fontScaleListener != null)
        {
            fontScaleListener.onFontScaleChanged(this.fontScale);
        }
    }

    private void initBrightnessControls()
    {
        // Only user drags change brightness; the fromUser check ignores the setProgress calls made
        // below while restoring state.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    applyBrightness(progress);
                    // Moving the slider by hand always leaves auto brightness off.
                    autoBrightnessToggle.setChecked(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Store at least 2 as the lower limit
                int brightness = Math.max(brightnessSeekBar.getProgress(), 2);
                // Saving only on release avoids a write for each progress step. Once a value is
                // stored, later constructions take the saved-value branch below.
                preferences.edit().putInt("brightness", brightness).apply();
            }
        });

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        // There are three startup cases: a saved value, a window override already in place, or
        // neither, in which case the system brightness is shown.
        if (preferences.contains("brightness"))
        {
            int brightness = preferences.getInt("brightness", 100);
            brightnessSeekBar.setProgress(brightness);

            boolean autoBrightness = preferences.getBoolean("auto_brightness", false);
            autoBrightnessToggle.setChecked(autoBrightness);
            brightnessSeekBar.setEnabled(!autoBrightness);
            previewImage.setEnabled(!autoBrightness);

            // Auto mode wins over the saved level, which stays on the slider for when auto is
            // switched off.
            applyBrightness(autoBrightness ? -1 : brightness);
        }
        else
        {
            // A positive value means the window already overrides brightness; for example, 0.6
            // becomes progress 60.
            if (lp.screenBrightness > 0)
            {
                int val = (int) (lp.screenBrightness * 100);
                brightnessSeekBar.setProgress(val);
                applyBrightness(val);
                autoBrightnessToggle.setChecked(false);
            }
            else
            {
                // No window override, so the system brightness is in use
                brightnessSeekBar.setEnabled(false);
                autoBrightnessToggle.setChecked(true);
                previewImage.setEnabled(false);

                try
                {
                    int brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                    // System brightness runs from 0 to 255 and is scaled to slider percent, so 128
                    // gives 50.
                    brightnessSeekBar.setProgress(brightness * 100 / 255);
                }
                catch (Settings.SettingNotFoundException e)
                {
                    // Falls back to full progress when the setting cannot be read.
                    brightnessSeekBar.setProgress(100);
                    Log.nonFatalWithThrowable("DisplayOptionsController", "settings not found", e);
                }

                applyBrightness(-1);
            }
        }

        // Added after the initial setChecked calls above, so restoring state neither saves nor
        // reapplies anything.
        autoBrightnessToggle.addOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                brightnessSeekBar.setEnabled(!isChecked);
                previewImage.setEnabled(!isChecked);
                preferences.edit().putBoolean("auto_brightness", isChecked).apply();

                // Turning auto off reapplies the slider's current progress, so the last manual
                // level comes back.
                if (isChecked)
                    applyBrightness(-1);
                else
                    applyBrightness(brightnessSeekBar.getProgress());
            }
        });

        // Apply model changes if any
        if (colorScheme != ThemeManager2.ThemeColor.DEFAULT)
        {
            autoBrightnessToggle.setModel(colorScheme);
        }
    }

    private void initFontScaleControls()
    {
        // Defaults to 1.0 when nothing is saved; applyFontScale then writes it back and notifies
        // the listener.
        fontScale = preferences.getFloat("fontScale", 1f);
        applyFontScale(fontScale);

        fontScaleControl.setOnValueChangedListener(new UpDownControl.OnValueChangedListener() {

            @Override
            public void onIncrease() {
                // Reads the field at click time, so each step builds on the last applied scale.
                applyFontScale(fontScale + 0.06f);
            }

            @Override
            public void onDecrease() {
                applyFontScale(fontScale - 0.06f);
            }
        });
    }

    /**
     * Tints the labels, slider, preview image, toggle and up/down control from the scheme's
     * progress and accent colours, and does nothing for DEFAULT.
     */
    private void applyTheme()
    {
        ReaderColors currentTheme = colorScheme;
        if (currentTheme == ThemeManager2.ThemeColor.DEFAULT)
        {
            return;
        }

        ReaderColors.ReaderColor.ResourceColor progressColor = ReaderColorMappings.asResourceColor(currentTheme.getProgressColor());
        headerText.setTextColor(progressColor.getColor());

        ReaderColors.ReaderColor.ColorStateListColor themedControlsColor = ReaderColorMappings.toAccentStateList(currentTheme);
        ColorStateList csl = themedControlsColor.getColorStateList();

        brightnessSeekBar.setProgressBackgroundTintList(csl);
        brightnessSeekBar.setProgressTintList(csl);
        brightnessSeekBar.setThumbTintList(csl);

        DrawableCompat.setTintList(previewImage.getDrawable(), csl);

        autoBrightnessToggle.setModel(currentTheme);

        footerText.setTextColor(progressColor.getColor());

        ThemeViewBindingsKt.applyToUpDownControl(fontScaleControl, themedControlsColor, null);
    }

    public float getFontScale()
    {
        return fontScale;
    }

    /**
     * Showing sets VISIBLE before animating so the slide-up is drawn; hiding starts the slide-down
     * and then sets GONE.
     */
    public void toggleOptionsPanel()
    {
        if (optionsPanel.getVisibility() != View.VISIBLE)
        {
            optionsPanel.setVisibility(View.VISIBLE);
            optionsPanel.startAnimation(showAnimation);
        }
        else
        {
            optionsPanel.startAnimation(hideAnimation);
            optionsPanel.setVisibility(View.GONE);
        }
    }
}
