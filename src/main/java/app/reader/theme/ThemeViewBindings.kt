/*
 * Extension functions that apply ReaderColor theme assets to Android widgets and a few app and
 * library views. Each function checks the asset's subtype with a when and picks the matching
 * setter for a plain color, a drawable or a color state list. A subtype that a widget cannot take
 * goes to reportUnsupportedAsset, which logs the receiver's class and the asset through Log.fatal.
 * A null parameter means the matching part of the widget is left unchanged, so callers can theme
 * only some parts. The functions share no state, but several read what the widget already holds
 * (background, image, navigation icon), so those parts must be set before theming.
 */
package app.reader.theme

import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.injection2.Log
import app.reader.theme.ReaderColors.ReaderColor
import app.resid.ColorUtils
import com.pspdfkit.ui.search.PdfSearchViewModular
import com.solvirel.app.search.SearchAutoCompleteTextView
import com.solvirel.app.ui.DrawableRadioButton
import com.solvirel.app.ui.UpDownControl
import component.ContentStateView
import component.SolvirelImageView

/**
 * Shared fallback for every when below. javaClass.simpleName names the receiver, e.g. "Toolbar",
 * so the log shows which widget rejected which asset.
 */
private fun Any.reportUnsupportedAsset(asset: ReaderColor) {
    Log.fatal("${javaClass.simpleName} does not handle ThemeContract.Theme.Asset = $asset")
}

/**
 * Only solid colors are accepted here, and ColorUtils.tintMenuItem does the tinting.
 */
fun MenuItem.applyToMenuItem(asset: ReaderColor) {
    when (asset) {
        is ReaderColor.ResourceColor -> ColorUtils.tintMenuItem(this, asset.color)
        else -> reportUnsupportedAsset(asset)
    }
}

/**
 * A color replaces the background with a solid fill and a drawable replaces it outright. A state
 * list instead tints the existing background through ColorUtils.
 */
fun View.applyToView(asset: ReaderColor) {
    when (asset) {
        is ReaderColor.ResourceColor -> setBackgroundColor(asset.color)
        is ReaderColor.DrawableColor -> setBackground(asset.drawable)
        is ReaderColor.ColorStateListColor -> ColorUtils.tintBackground(this, asset.colorStateList)
        else -> reportUnsupportedAsset(asset)
    }
}

/**
 * Tints the view's background drawable with the asset's color.
 *
 * This method assumes the view has a background drawable.
 */
fun View.applyBackgroundTint(asset: ReaderColor) {
    // Whatever kind of asset is passed, only the single color from asResourceColor() is used as
    // the tint.
    DrawableCompat.setTint(background, asset.asResourceColor().color)
}

/**
 * The text color is required and typed as ResourceColor, so it can never reach the unsupported
 * branch. Only the optional background is checked by kind.
 */
fun TextView.applyToTextView(
    textColor: ReaderColor.ResourceColor,
    backgroundAsset: ReaderColor? = null
) {
    setTextColor(textColor.color)

    // A null background keeps the current one. mutate() gives this view its own drawable state, so
    // later changes to it do not reach other views that use the same drawable.
    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setBackgroundColor(asset.color)
            is ReaderColor.DrawableColor -> background = asset.drawable.mutate()
            else -> {
                reportUnsupportedAsset(asset)
            }
        }
    }
}

/**
 * Shorthand for themes that change only the text color. Passing null keeps the existing
 * background.
 */
fun TextView.applyTextColorToTextView(textColor: ReaderColor.ResourceColor) {
    applyToTextView(textColor, null)
}

/**
 * Both assets are optional. With both null, the button is left untouched.
 */
fun Button.applyToButton(
    textAsset: ReaderColor?,
    backgroundAsset: ReaderColor? = null
) {
    textAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setTextColor(asset.color)
            is ReaderColor.ColorStateListColor -> setTextColor(asset.colorStateList)
            else -> reportUnsupportedAsset(asset)
        }
    }

    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                // setBackgroundTintList needs a list, so the single color is converted first. The
                // background drawable stays and is only tinted, while the DrawableColor branch
                // replaces it.
                setBackgroundTintList(asset.toColorStateList().colorStateList)
            }
            is ReaderColor.DrawableColor -> background = asset.drawable.mutate()
            is ReaderColor.ColorStateListColor -> {
                setBackgroundTintList(asset.colorStateList)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }
}

/**
 * ColorUtils.tintSpinner does the color work. A drawable asset replaces the spinner background
 * directly.
 */
fun Spinner.applyToSpinner(backgroundAsset: ReaderColor) {
    when (backgroundAsset) {
        is ReaderColor.ResourceColor -> ColorUtils.tintSpinner(this, backgroundAsset.color)
        is ReaderColor.DrawableColor -> background = backgroundAsset.drawable
        else -> reportUnsupportedAsset(backgroundAsset)
    }
}

/**
 * Mirrors applyToSpinner branch for branch for AppCompatSpinner receivers.
 */
fun AppCompatSpinner.applyToAppCompatSpinner(backgroundAsset: ReaderColor) {
    when (backgroundAsset) {
        is ReaderColor.ResourceColor -> ColorUtils.tintSpinner(this, backgroundAsset.color)
        is ReaderColor.DrawableColor -> background = backgroundAsset.drawable
        else -> reportUnsupportedAsset(backgroundAsset)
    }
}

/**
 * Applies five ReaderColors fields in turn. Each block checks only its own field's kind, so a
 * drawable background with a color text is fine, but a drawable text color is reported.
 */
fun PdfSearchViewModular.applyThemeToSearchView(theme: ReaderColors) {
    theme.background.let { background ->
        when (background) {
            is ReaderColor.ResourceColor -> setBackgroundColor(background.color)
            is ReaderColor.DrawableColor -> setBackground(background.drawable.mutate())
            is ReaderColor.ColorStateListColor -> {
                setBackgroundTintList(background.colorStateList)
            }
            else -> reportUnsupportedAsset(background)
        }
    }

    theme.textColor.let { text ->
        when (text) {
            is ReaderColor.ResourceColor -> {
                // One text color drives the input text, its hint, and the list titles and
                // subtitles, so hints and subtitles cannot differ in color from the main text.
                setInputFieldTextColor(text.color)
                setInputFieldHintColor(text.color)
                setListItemTitleColor(text.color)
                setListItemSubtitleColor(text.color)
            }
            else -> reportUnsupportedAsset(text)
        }
    }

    theme.highlightColor.let { highlight ->
        when (highlight) {
            is ReaderColor.ResourceColor -> {
                // The highlight fill and its border get the same color.
                setHighlightBackgroundColor(highlight.color)
                setHighlightBorderColor(highlight.color)
            }
            else -> reportUnsupportedAsset(highlight)
        }
    }

    theme.highlightTextColor.let { highlightText ->
        when (highlightText) {
            is ReaderColor.ResourceColor -> setHighlightTextColor(highlightText.color)
            else -> reportUnsupportedAsset(highlightText)
        }
    }

    theme.separatorColor.let { separator ->
        when (separator) {
            is ReaderColor.ResourceColor -> setSeparatorColor(separator.color)
            else -> reportUnsupportedAsset(separator)
        }
    }
}

/**
 * All three parts are optional. For example, passing only titleAsset recolors the title and leaves
 * the icon and background as they are.
 */
fun Toolbar.applyToToolbar(
    titleAsset: ReaderColor? = null,
    navigationIconAsset: ReaderColor? = null,
    backgroundAsset: ReaderColor? = null
) {
    titleAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setTitleTextColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }

    navigationIconAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                // Reads the current navigation icon and stores the tinted result back, so the icon
                // must be set before this call or the tint misses it.
                navigationIcon = ColorUtils.tintDrawable(navigationIcon, asset.color)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }

    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setBackgroundColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }
}

/**
 * Each argument is typed to the exact subtype it needs, so there is no when and no unsupported
 * case. Checked and unchecked states each get their own drawable and tint.
 */
fun DrawableRadioButton.applyToDrawableRadioButton(
    buttons: ReaderColor.CheckableColor,
    checkedTintAsset: ReaderColor.ResourceColor,
    uncheckedTintAsset: ReaderColor.ResourceColor
) {
    checkedDrawable = buttons.checked.drawable
    unCheckedDrawable = buttons.unchecked.drawable
    checkedDrawableTint = checkedTintAsset.color
    unCheckedDrawableTint = uncheckedTintAsset.color
    // Called only after all four fields are assigned, so the refresh sees the complete new set
    // rather than a partial one.
    refreshState()
}

/**
 * A color goes through setCardBackgroundColor, which keeps the card's rounded background and
 * changes its color. A drawable replaces the background outright.
 */
fun CardView.applyToCardView(backgroundAsset: ReaderColor) {
    when (val asset = backgroundAsset) {
        is ReaderColor.ResourceColor -> setCardBackgroundColor(asset.color)
        is ReaderColor.DrawableColor -> this.background = asset.drawable
        else -> reportUnsupportedAsset(asset)
    }
}

fun SwipeRefreshLayout.applyToSwipeRefreshLayout(asset: ReaderColor) {
    // Passing a single color makes the refresh indicator use that one color instead of cycling
    // through several.
    when (asset) {
        is ReaderColor.ResourceColor -> setColorSchemeColors(asset.color)
        else -> reportUnsupportedAsset(asset)
    }
}

fun SeekBar.applyToSeekBar(asset: ReaderColor.ColorStateListColor) {
    // The same list colors the thumb, the filled progress and the track behind it, so in each
    // state all three show one color.
    thumbTintList = asset.colorStateList
    progressTintList = asset.colorStateList
    progressBackgroundTintList = asset.colorStateList
}

/**
 * buttons colors both the increase and the decrease arrows. The center icon is optional.
 */
fun UpDownControl.applyToUpDownControl(
    buttons: ReaderColor,
    centerIconAsset: ReaderColor?
) {
    when (buttons) {
        is ReaderColor.ResourceColor -> {
            ColorUtils.tintImage(increaseButton, buttons.color)
            ColorUtils.tintImage(decreaseButton, buttons.color)
        }
        is ReaderColor.ColorStateListColor -> {
            val iconColor = buttons.colorStateList

            // Each drawable is mutated first so the tint stays on this control. Both buttons must
            // already hold a drawable.
            DrawableCompat.setTintList(decreaseButton.drawable.mutate(), iconColor)
            DrawableCompat.setTintList(increaseButton.drawable.mutate(), iconColor)
        }
        else -> reportUnsupportedAsset(buttons)
    }

    centerIconAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                centerIcon.setTintColor(asset.color)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }
}

fun RadioButton.applyToRadioButton(
    radioButtonAsset: ReaderColor.ColorStateListColor,
    textAsset: ReaderColor? = null
) {
    // The radio circle always gets the state list, so its checked and unchecked looks can differ.
    // The text color is optional.
    buttonTintList = radioButtonAsset.colorStateList

    textAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setTextColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }
}

fun ImageView.applyToImageView(
    icon: ReaderColor,
    backgroundAsset: ReaderColor? = null
) {
    // A color tints the current image, a drawable replaces it, and a state list tints the current
    // image per state.
    when (icon) {
        is ReaderColor.ResourceColor -> {
            ColorUtils.tintImage(this, icon.color)
        }
        is ReaderColor.DrawableColor -> {
            setImageDrawable(icon.drawable)
        }
        is ReaderColor.ColorStateListColor -> {
            // Reads the image already set on the view, so a drawable must be present before this
            // call. mutate() keeps the tint off other users of that drawable.
            DrawableCompat.setTintList(drawable.mutate(), icon.colorStateList)
        }
        else -> reportUnsupportedAsset(icon)
    }

    // The optional background uses the same three-way choice as the icon. Here a state list tints
    // the existing background through setBackgroundTintList.
    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setBackgroundColor(asset.color)
            is ReaderColor.DrawableColor -> {
                setBackground(asset.drawable.mutate())
            }
            is ReaderColor.ColorStateListColor -> setBackgroundTintList(asset.colorStateList)
            else -> reportUnsupportedAsset(asset)
        }
    }
}

/**
 * Same branches as applyToImageView, except that a single color goes through the view's own
 * setTintColor instead of ColorUtils.
 */
fun SolvirelImageView.applyToSolvirelImageView(
    icon: ReaderColor,
    backgroundAsset: ReaderColor? = null
) {
    icon.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setTintColor(asset.color)
            is ReaderColor.DrawableColor -> setImageDrawable(asset.drawable)
            is ReaderColor.ColorStateListColor -> {
                DrawableCompat.setTintList(this.drawable.mutate(), asset.colorStateList)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }

    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> this.setBackgroundColor(asset.color)
            is ReaderColor.DrawableColor -> {
                this.background = asset.drawable.mutate()
            }
            is ReaderColor.ColorStateListColor -> setBackgroundTintList(asset.colorStateList)
            else -> reportUnsupportedAsset(asset)
        }
    }
}

/**
 * Title and description are recolored independently. Either one may be null to leave it unchanged.
 */
fun ContentStateView.applyToContentStateView(
    titleAsset: ReaderColor?,
    descriptionAsset: ReaderColor?
) {
    titleAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                setTitleTextColor(asset.color)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }

    descriptionAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                setDescriptionTextColor(asset.color)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }
}

fun SearchAutoCompleteTextView.applyToSearchAutoCompleteTextView(
    backgroundAsset: ReaderColor?,
    hintAsset: ReaderColor?,
    textAsset: ReaderColor?,
    highlightAsset: ReaderColor?
) {
    backgroundAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> {
                // Instead of replacing the background, a SRC_ATOP color filter paints the color
                // only over the background's opaque pixels, so its shape stays and transparent
                // rounded corners stay transparent. This needs a non-null background.
                this.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(asset.color, BlendModeCompat.SRC_ATOP)
            }
            else -> reportUnsupportedAsset(asset)
        }
    }

    hintAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> this.setHintTextColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }

    textAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setTextColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }

    // setHighlightColor sets the color behind selected text, not the color of the text itself.
    highlightAsset?.let { asset ->
        when (asset) {
            is ReaderColor.ResourceColor -> setHighlightColor(asset.color)
            else -> reportUnsupportedAsset(asset)
        }
    }
}
