/*
 * Defines a theme's palette as named ReaderColor slots, plus a name, an index and a colour count.
 * It also defines the ReaderColor variants a slot can hold. The resource and drawable variants
 * store only an id and resolve it through the application instance on every read.
 * ColorStateListColor compares by the string form of its list, and CheckableColor pairs two
 * drawables for the checked and unchecked states.
 */
package app.reader.theme

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.solvirel.app.SolvirelApp

interface ReaderColors {

    /**
     * A slot can hold any ReaderColor subtype, but ReaderColorMappings casts each slot it reads to
     * ResourceColor.
     */
    val primaryText: ReaderColor

    val textColor: ReaderColor

    val selectedColor: ReaderColor

    val subtitleColor: ReaderColor

    val titleColor: ReaderColor

    val navColor: ReaderColor

    val surfaceColor: ReaderColor

    val background: ReaderColor

    val highlightColor: ReaderColor

    val fillColor: ReaderColor

    val strokeColor: ReaderColor

    val menuColor: ReaderColor

    val borderColor: ReaderColor

    val sliderColor: ReaderColor

    val secondaryText: ReaderColor

    val progressColor: ReaderColor

    val accentColor: ReaderColor

    val errorColor: ReaderColor

    val disabledColor: ReaderColor

    val successColor: ReaderColor

    val pressedColor: ReaderColor

    val controlColor: ReaderColor

    val shadowColor: ReaderColor

    val rippleColor: ReaderColor

    val linkColor: ReaderColor

    val shadowColor2: ReaderColor

    val rippleColor3: ReaderColor

    val fillColor2 : ReaderColor
    val borderColor2 : ReaderColor

    val disabledColor3: ReaderColor
    val focusColor : ReaderColor

    val badgeColor : ReaderColor
    val iconColor : ReaderColor
    val labelColor : ReaderColor
    val switchColor: ReaderColor
    val checkColor: ReaderColor
    val hintColor: ReaderColor
    val toolbarColor: ReaderColor
    val tintColor: ReaderColor
    val backgroundColor: ReaderColor
    val highlightTextColor: ReaderColor
    val separatorColor: ReaderColor
    val outlineColor: ReaderColor
    val sortColor: ReaderColor
    val cardColor: ReaderColor
    val dividerColor: ReaderColor
    val headerColor: ReaderColor
    val disabledTextColor: ReaderColor
    val selectedTextColor: ReaderColor
    val buttonColor: ReaderColor
    /**
     * Name of reader theme
     */
    val name: String

    /**
     * Index of reader theme
     */
    val index: Int

    val colorCount: Int


    sealed class ReaderColor {
        /**
         * Nothing is cached; each read of color calls ContextCompat.getColor again with the stored
         * id.
         */
        class ResourceColor(@ColorRes val colorRes: Int) : ReaderColor() {
            val color: Int
                get() = ContextCompat.getColor(SolvirelApp.getInstance(), colorRes)
        }

        class DrawableColor(@DrawableRes val drawableRes: Int) : ReaderColor() {
            /**
             * Resolved on every read. The !! throws if ContextCompat returns null for this id.
             */
            val drawable: Drawable
            get() = ContextCompat.getDrawable(SolvirelApp.getInstance(), drawableRes)!!
        }

        class ColorStateListColor(val colorStateList: ColorStateList) : ReaderColor() {
            override fun equals(other: Any?): Boolean {
                // Two instances built from lists with equal string forms count as equal, and
                // hashCode hashes the same string so it stays consistent with equals.
                return other is ColorStateListColor && other.colorStateList.toString() == this.colorStateList.toString()
            }

            override fun hashCode(): Int {
                return colorStateList.toString().hashCode()
            }
        }

        /**
         * A plain class without its own equals, so two instances are equal only when they are the
         * same object.
         */
        class CheckableColor(val checked: DrawableColor, val unchecked: DrawableColor) : ReaderColor()
    }
}
