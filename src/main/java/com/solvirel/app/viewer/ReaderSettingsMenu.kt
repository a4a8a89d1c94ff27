/*
 * Drives the reader settings card. It finds each control inside menuBackground, wires up their
 * change callbacks, and repaints them all from the current ReaderColors. User changes go from a
 * control's callback to the matching registered listener, where the code forwards to one, and to
 * Tracker, which counts changes only after startTracking. The theme is held here: setTheme updates
 * the theme radio group, the font adapter and every view, and the theme group's own callback also
 * goes through setTheme. Order matters at construction: the view lookups and tracker are
 * initialized before init, and init assigns theme before setupListeners builds the font adapter
 * from it.
 */
package com.solvirel.app.viewer

import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import app.reader.theme.ReaderColors
import app.reader.theme.ThemeManager2
import app.reader.theme.applyToAppCompatSpinner
import app.reader.theme.applyToCardView
import app.reader.theme.applyToDrawableRadioButton
import app.reader.theme.applyToSeekBar
import app.reader.theme.applyToSolvirelImageView
import app.reader.theme.applyToTextView
import app.reader.theme.applyToUpDownControl
import app.reader.theme.toAccentStateList
import app.reader.theme.asCheckableColor
import app.reader.theme.asResourceColor
import app.resources.AppResourceIds
import app.resources.ArrayRes
import app.resources.ResourceIds
import app.view.util.hide
import com.solvirel.app.SolvirelApp
import com.solvirel.app.ui.DrawableRadioGroup
import com.solvirel.app.ui.FontFamily
import com.solvirel.app.ui.StyledToggleButton
import com.solvirel.app.ui.UpDownControl
import component.SolvirelImageView

class ReaderSettingsMenu(
        private val menuBackground: CardView,
        initialTheme: ReaderColors
) {
    /**
     * This is assigned at the start of init, before setupListeners, which reads it to build the
     * FontAdapter.
     */
    private lateinit var theme: ReaderColors
    /**
     * Spinner positions index this sorted list. Its order must match the FontAdapter items, which
     * are built from the same list.
     */
    private val fonts = FontFamily.getAllFonts().toList().sortedBy { it.fallbackName }
    private val fontNames = SolvirelApp.getInstance().resources.getStringArray(ArrayRes.fontNames)
    /**
     * A position in this list equals a position in themeGroup: 0 DEFAULT, 1 SEPIA, 2 GRAY, 3
     * NIGHT. setTheme, applyThemeToViews and the theme callback all rely on this mapping.
     */
    private val themes: List<ThemeManager2.ThemeColor> = listOf(ThemeManager2.ThemeColor.DEFAULT, ThemeManager2.ThemeColor.SEPIA, ThemeManager2.ThemeColor.GRAY, ThemeManager2.ThemeColor.NIGHT)
    private val spinnerDescription = SolvirelApp.getInstance().getString(AppResourceIds.fontContentDescription)
    /**
     * Each control is looked up once by id in menuBackground and may be null, so every use below
     * goes through a safe call.
     */
    private val fontSpinner: AppCompatSpinner? = menuBackground.findViewById(ResourceIds.fontSpinner)
    private val fontLabel: TextView? = menuBackground.findViewById(ResourceIds.fontLabel)
    private val sizeControl: UpDownControl? = menuBackground.findViewById(ResourceIds.sizeControl)
    private val sizeLabel: TextView? = menuBackground.findViewById(ResourceIds.sizeLabel)
    private val layoutGroup: DrawableRadioGroup? = menuBackground.findViewById(ResourceIds.layoutGroup)
    private val layoutLabel: TextView? = menuBackground.findViewById(ResourceIds.layoutLabel)
    private val marginGroup: DrawableRadioGroup? = menuBackground.findViewById(ResourceIds.marginGroup)
    private val marginLabel: TextView? = menuBackground.findViewById(ResourceIds.marginLabel)
    private val pageModeGroup: DrawableRadioGroup? = menuBackground.findViewById(ResourceIds.pageModeGroup)
    private val pageModeLabel: TextView? = menuBackground.findViewById(ResourceIds.pageModeLabel)
    private val themeGroup: DrawableRadioGroup? = menuBackground.findViewById(ResourceIds.themeGroup)
    private val toolbarPanel: View? = menuBackground.findViewById(ResourceIds.toolbarPanel)
    private val themeLabel: TextView? = menuBackground.findViewById(ResourceIds.themeLabel)
    private val brightnessLabel: TextView? = menuBackground.findViewById(ResourceIds.brightnessLabel)
    private val brightnessBar: SeekBar? = menuBackground.findViewById(ResourceIds.brightnessBar)
    private val previewImage: SolvirelImageView? = menuBackground.findViewById(ResourceIds.previewImage)
    private val nightToggle: StyledToggleButton? = menuBackground.findViewById(ResourceIds.nightToggle)

    private var progressListener: ProgressListener? = null
    private var switchListener: SwitchListener? = null
    private var themeListener: ThemeListener? = null
    private var checkedListener: CheckedListener? = null

    /**
     * It is declared before init so the listeners created there already have a tracker to record
     * into.
     */
    val tracker = Tracker()

    init {
        theme = initialTheme
        setupListeners()
        applyThemeToViews()
    }

    /**
     * Page-mode position 1 means two pages. Position 0, or a missing group, means one page.
     */
    fun isTwoPage() = pageModeGroup?.selectedPosition == 1

    fun getTheme() = theme

    fun hideToolbar() = toolbarPanel?.hide()

    /**
     * Turning night mode on disables the brightness bar and the preview image, and turning it off
     * enables them again. The toggle's checked state is set to match.
     */
    fun setNightMode(enabled: Boolean) = nightToggle.let {
        it?.isChecked = enabled
        brightnessBar?.isEnabled =       !enabled
        previewImage?.isEnabled =        !enabled
    }

    /**
     * SeekBar also calls onProgressChanged with fromUser false when this changes the value. The
     * ProgressListener is told, and once tracking has started, brightnessChanges grows.
     */
    fun setProgress(progress: Int) {
        brightnessBar?.progress = progress
    }

    fun setCheckedListener(listener: CheckedListener) {
        checkedListener = listener
    }

    fun setProgressListener(listener: ProgressListener) {
        progressListener = listener
    }

    fun setSwitchListener(listener: SwitchListener) {
        switchListener = listener
    }

    fun setThemeListener(listener: ThemeListener) {
        themeListener = listener
    }

    fun getProgressListener(): ProgressListener? = progressListener

    fun getLayoutListener(): LayoutListener? = null

    fun getFontListener(): FontListener? = null

    fun getSizeListener(): SizeListener? = null

    fun getMarginListener(): MarginListener? = null

    fun getSwitchListener(): SwitchListener? = switchListener

    fun getThemeListener(): ThemeListener? = themeListener

    /**
     * A null spinner reads as position 0. A position outside fonts, such as -1 when nothing is
     * selected, falls back to fonts[0], so fonts must not be empty.
     */
    fun getSelectedFont(): FontFamily {
        return fonts.getOrElse(fontSpinner?.selectedItemPosition ?: 0, { fonts[0] })
    }

    fun setTwoPage(twoPage: Boolean) {
        pageModeGroup?.selectedPosition = if (twoPage) 1 else 0
    }

    /**
     * This runs on every toggle change. It updates the brightness bar and preview first, then
     * tells the CheckedListener.
     */
    private fun onNightToggled(button: CompoundButton, enabled: Boolean) {
        setNightMode(enabled)
        checkedListener?.onCheckedChanged(enabled)
    }

    fun setTheme(newTheme: ReaderColors) {
        theme = newTheme
        // indexOfFirst gives -1 when newTheme is none of the four entries in themes.
        themeGroup?.selectedPosition = themes.indexOfFirst { it == newTheme }
        (fontSpinner?.adapter as? FontAdapter)?.setTheme(theme)
        // This repaints every control, including which theme radio button is checked.
        applyThemeToViews()
    }

    /**
     * Returns 0 when there is no brightness bar.
     */
    fun getProgress() = brightnessBar?.progress ?: 0

    fun startTracking() = tracker.startTracking()

    private fun setupListeners() {
        // Each item starts selected only if it equals getSelectedFont(). The spinner has no
        // adapter at this point, so that call usually falls back to fonts[0].
        val fontAdapter = FontAdapter(
                menuBackground.context,
                android.R.layout.simple_spinner_dropdown_item,
                theme,
                fonts.map { FontAdapter.Item(it, it == getSelectedFont()) }
        )
        fontAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        fontSpinner?.adapter = fontAdapter
        // An Android Spinner also reports its first selection here after layout, without a user
        // tap. The tracker counts it only if startTracking was already called.
        fontSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val font = fonts[position]
                // This moves the dropdown highlight to the picked font and updates the
                // accessibility description to name that font.
                fontAdapter.selectItem(position)
                getFontListener()
                fontSpinner?.contentDescription = spinnerDescription + ", " + font.fallbackName
                tracker.recordFontChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        layoutGroup?.onItemSelectedListener = object : DrawableRadioGroup.OnItemSelectedListener {
            override fun onItemSelected(itemId: Int) {
                getLayoutListener()
                tracker.recordLayoutChange()
            }
        }

        marginGroup?.onItemSelectedListener = object : DrawableRadioGroup.OnItemSelectedListener {
            override fun onItemSelected(itemId: Int) {
                getMarginListener()
                tracker.recordMarginChange()
            }
        }

        pageModeGroup?.onItemSelectedListener = object : DrawableRadioGroup.OnItemSelectedListener {
            override fun onItemSelected(itemId: Int) {
                // Item id 1 is forwarded as two-page mode on, and any other id as off.
                getSwitchListener()?.onSwitched(itemId == 1)
                tracker.recordPageModeChange()
            }
        }

        sizeControl?.onValueChangedListener = object : UpDownControl.OnValueChangedListener {
            override fun onDecrease() {
                getSizeListener()
                tracker.recordSizeChange()
            }

            override fun onIncrease() {
                getSizeListener()
                tracker.recordSizeChange()
            }
        }

        themeGroup?.onItemSelectedListener = object : DrawableRadioGroup.OnItemSelectedListener {
            override fun onItemSelected(itemId: Int) {
                // itemId is used directly as an index into themes, so the group's ids must run
                // from 0 to 3.
                val newTheme = themes[itemId]
                // setTheme runs before the listener is called, so getTheme() already returns the
                // new theme inside onThemeChanged.
                setTheme(newTheme)
                getThemeListener()?.onThemeChanged(newTheme)
                tracker.recordThemeChange()
            }
        }

        brightnessBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This fires for user drags and for setProgress alike, and fromUser tells the two
            // apart. Both kinds count toward brightnessChanges once tracking is on.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                getProgressListener()?.onProgressChanged(progress, fromUser)
                tracker.recordBrightnessChange()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                getProgressListener()?.onTrackingStart()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                getProgressListener()?.onTrackingStop()
            }
        })

        nightToggle?.setButtonText(menuBackground.context.getString(AppResourceIds.nightToggleText))
        nightToggle?.addOnCheckedChangeListener { buttonView, isChecked -> onNightToggled(buttonView, isChecked) }
    }

    private fun applyThemeToViews() {
        menuBackground.applyToCardView(theme.backgroundColor)


        // The theme's progressColor serves as the text color for the spinner, every label and the
        // size control.
        val textColor = theme.progressColor
        fontSpinner?.applyToAppCompatSpinner(textColor)

        val textResourceColor = textColor.asResourceColor()
        fontLabel?.applyToTextView(textResourceColor)
        layoutLabel?.applyToTextView(textResourceColor)
        marginLabel?.applyToTextView(textResourceColor)
        pageModeLabel?.applyToTextView(textResourceColor)
        sizeLabel?.applyToTextView(textResourceColor)
        themeLabel?.applyToTextView(textResourceColor)
        brightnessLabel?.applyToTextView(textResourceColor)

        layoutGroup?.applyTheme(theme)
        marginGroup?.applyTheme(theme)
        pageModeGroup?.applyTheme(theme)

        // One accent state list tints the size control, the brightness bar and the preview image.
        val checkedColor = theme.toAccentStateList()

        sizeControl?.applyToUpDownControl(checkedColor, textColor)

        // Each theme button is painted in its own theme's colors, not the current one, so the row
        // previews all four. get(index) needs themeGroup to have at least as many children as
        // themes.
        themes.forEachIndexed { index, themeColor ->
            val radioButton = themeGroup?.getChildren()?.get(index)

            val themeTextResourceColor = themeColor.progressColor.asResourceColor()

            radioButton?.applyToDrawableRadioButton(
                    themeColor.secondaryBackground.asCheckableColor(),
                    themeTextResourceColor,
                    themeTextResourceColor
            )

            // Only the button whose theme equals the current theme ends up checked. If none match,
            // none is checked.
            radioButton?.checked = themeColor == theme
        }

        brightnessBar?.applyToSeekBar(checkedColor)

        previewImage?.applyToSolvirelImageView(checkedColor)

        nightToggle?.setModel(theme)
    }

    /**
     * Brightness bar callbacks: drag start, drag stop, and each progress change together with
     * whether the user made it.
     */
    interface ProgressListener {
        fun onTrackingStop()

        fun onTrackingStart()

        fun onProgressChanged(progress: Int, fromUser: Boolean)
    }

    interface CheckedListener {
        fun onCheckedChanged(checked: Boolean)
    }

    interface LayoutListener

    interface FontListener

    interface SizeListener

    interface MarginListener

    interface SwitchListener {
        fun onSwitched(enabled: Boolean)
    }

    interface ThemeListener {
        fun onThemeChanged(theme: ReaderColors)
    }

    // Counts setting changes made after startTracking() was called.
    inner class Tracker {
        /**
         * Counters only go up, and once tracking is turned on it stays on.
         */
        private var brightnessChanges = 0
        private var fontChanges = 0
        private var sizeChanges = 0
        private var layoutChanges = 0
        private var themeChanges = 0
        private var marginChanges = 0
        private var pageModeChanges = 0
        private var tracking = false

        /**
         * Because Tracker is an inner class, these read live values from the owning menu on each
         * access instead of storing a snapshot.
         */
        val theme: String get() = getTheme().name

        val brightness: Int get() = (getProgress())

        /**
         * This is qualified with this@ReaderSettingsMenu because Tracker's own isTwoPage property
         * has the same name.
         */
        val isTwoPage: Boolean get() = this@ReaderSettingsMenu.isTwoPage()

        fun getBrightnessChanges() = brightnessChanges

        fun getPageModeChanges() = pageModeChanges

        fun getThemeChanges() = themeChanges

        fun startTracking() {
            tracking = true
        }

        /**
         * Calls made before startTracking are dropped, not queued, so changes made while the menu
         * is being set up never count.
         */
        fun recordBrightnessChange() {
            if (tracking) {
                brightnessChanges++
            }
        }

        fun recordFontChange() {
            if (tracking) {
                fontChanges++
            }
        }

        fun recordSizeChange() {
            if (tracking) {
                sizeChanges++
            }
        }

        fun recordLayoutChange() {
            if (tracking) {
                layoutChanges++
            }
        }

        fun recordMarginChange() {
            if (tracking) {
                marginChanges++
            }
        }

        fun recordPageModeChange() {
            if (tracking) {
                pageModeChanges++
            }
        }

        fun recordThemeChange() {
            if (tracking) {
                themeChanges++
            }
        }
    }

    companion object
}
