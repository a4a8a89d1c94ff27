/*
 * Builds a row with a switch between two icons, inflated under a thick-switch theme, and sets up
 * the icons from XML attributes. Each constructor inflates the children first; when an
 * AttributeSet is given, it then reads the icon drawables, rotations and content descriptions from
 * the DisplayOptionsSwitchWidget styleable. Callers set the switch through switchControlChecked,
 * which copies its value into the SwitchCompat.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import app.injection2.Log
import res.R
import app.util3.AppUtils

class DisplayOptionsSwitchWidget : LinearLayout {

    private lateinit var switchFirstIcon: ImageView
    private lateinit var switchSecondIcon: ImageView
    private lateinit var switchControl: SwitchCompat

    /**
     * The initializer writes the backing field without calling the setter, so it is safe before
     * initViews runs. The getter returns the last value assigned here, not a value read back from
     * switchControl.
     */
    var switchControlChecked: Boolean = false
        set(value) {
            field = value
            switchControl.isChecked = value
        }

    /**
     * Without attributes, loadAttrs is skipped, so the icons keep whatever the layout gives them.
     */
    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
        loadAttrs(attrs, 0)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
        loadAttrs(attrs, defStyleAttr)
    }

    private fun initViews() {
        // Inflating through this wrapper applies the THICK_SWITCH theme to the child views. The
        // lookups below must finish before loadAttrs or the setter touch the lateinit fields.
        val thickSwitch = ContextThemeWrapper(context, R.style.THICK_SWITCH)
        LayoutInflater.from(thickSwitch).inflate(R.layout.widget_display_options_switch, this, true)
        switchControl = findViewById(R.id.display_options_switch)
        switchFirstIcon = findViewById(R.id.display_options_switch_icon_first)
        switchSecondIcon = findViewById(R.id.display_options_switch_icon_second)
    }

    private fun loadAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DisplayOptionsSwitchWidget, defStyleAttr, 0).run {
            try {
                val firstDescription = getString(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_first_description)
                val secondDescription = getString(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_second_description)
                // If either description is missing, the method logs and returns before any
                // drawable is read. The finally block still recycles the TypedArray.
                if (AppUtils.isAnyEmpty(firstDescription, secondDescription)) {
                    Log.fatalWithTag(TAG, "loadAttrs with empty content description strings")
                    return
                }
                switchFirstIcon.contentDescription = firstDescription
                switchSecondIcon.contentDescription = secondDescription

                // A missing icon attribute gives resource id 0. Icons and rotations are applied
                // only when both drawables resolve, so one failure leaves both icons unset.
                val firstDrawable = AppCompatResources.getDrawable(
                    context,
                    getResourceId(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_first, 0)
                )
                val secondDrawable = AppCompatResources.getDrawable(
                    context,
                    getResourceId(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_second, 0)
                )
                if (firstDrawable != null && secondDrawable != null) {
                    switchFirstIcon.setImageDrawable(firstDrawable)
                    switchSecondIcon.setImageDrawable(secondDrawable)

                    // Rotation is in degrees and defaults to 0 when the attribute is absent.
                    switchFirstIcon.rotation = getFloat(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_first_rotation, 0f)
                    switchSecondIcon.rotation = getFloat(R.styleable.DisplayOptionsSwitchWidget_display_options_icon_second_rotation, 0f)
                } else {
                    Log.fatalWithTag(TAG, "loadAttrs with null drawable")
                }
            } finally {
                recycle()
            }
        }
    }

    private companion object {
        private val TAG = "DisplayOptionsSwitchWidget"
    }
}
