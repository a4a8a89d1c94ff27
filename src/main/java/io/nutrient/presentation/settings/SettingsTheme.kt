package io.nutrient.presentation.settings

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.core.content.ContextCompat
import com.pspdfkit.R

internal class SettingsTheme(context: Context) {

    /**
     * Reads the dialog attributes from the context theme only, with no default style.
     */
    private val styledAttributes: TypedArray = context.theme.obtainStyledAttributes(R.styleable.pspdf__SettingsDialog)

    /** Drawable to be displayed for the horizontal scroll direction when 'Still Images' are used. */
    val horizontalStillImage =
        styledAttributes.getDrawable(R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_still_image_horizontal)

    /** Drawable to be displayed for the vertical scroll direction when 'Still Images' are used. */
    val verticalStillImage =
        styledAttributes.getDrawable(R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_still_image_vertical)

    /** The border width used to denote that a preset is selected within the group of settings presets. */
    val selectedBorderWidth =
        styledAttributes.getDimension(R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_selected_border_width, DefaultSelectedBorderWidth)

    /** The border width used to denote that a preset is _not_ selected within the group of settings presets. */
    val unselectedBorderWidth =
        styledAttributes.getDimension(
            R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_unselected_border_width,
            DefaultUnselectedBorderWidth,
        )

    /** Animation URL of the vertical preset. */
    val verticalAnimationUrl = styledAttributes.getString(R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_animation_url_vertical)
        ?: DefaultVerticalAnimationUrl

    /** Animation URL of the horizontal preset. */
    val horizontalAnimationUrl = styledAttributes.getString(R.styleable.pspdf__SettingsDialog_pspdf__settings_preset_animation_url_horizontal)
        ?: DefaultHorizontalAnimationUrl

    /** ColorStateList used to tint the mode picker items. */
    val itemTint: ColorStateList?
    val ignoreTint: Boolean

    init {
        // Resolved from the theme's pspdf__settingsModePickerItemStyle attribute, falling back to
        // the PSPDFKit_SettingsModePickerItem style when that attribute is unset.
        val itemStyledAttributes = context.theme.obtainStyledAttributes(
            null,
            R.styleable.pspdf__SettingsModePickerItem,
            R.attr.pspdf__settingsModePickerItemStyle,
            R.style.PSPDFKit_SettingsModePickerItem,
        )

        // Falls back to the library color resource when neither the theme nor the style sets a
        // tint.
        itemTint = itemStyledAttributes.getColorStateList(R.styleable.pspdf__SettingsModePickerItem_pspdf__itemTint)
            ?: ContextCompat.getColorStateList(context, R.color.pspdf__settings_mode_picker_item)
        // Defaults to false, so tinting applies unless a style sets this flag.
        ignoreTint = itemStyledAttributes.getBoolean(R.styleable.pspdf__SettingsModePickerItem_pspdf__ignoreTint, false)
        itemStyledAttributes.recycle()
        styledAttributes.recycle()
    }
}

/**
 * Used only when the theme leaves the vertical animation URL attribute unset; the horizontal URL
 * below works the same way.
 */
private val DefaultVerticalAnimationUrl = "https://appassets.androidplatform.net/assets/pspdfkit/settings-animations/vertical-single-scroll-light.html"

private val DefaultHorizontalAnimationUrl = "https://appassets.androidplatform.net/assets/pspdfkit/settings-animations/horizontal-single-scroll-light.html"

/**
 * getDimension returns pixels and hands back the default unconverted, so these fallbacks are 3 and
 * 1 raw pixels.
 */
private const val DefaultSelectedBorderWidth = 3f

private const val DefaultUnselectedBorderWidth = 1f
