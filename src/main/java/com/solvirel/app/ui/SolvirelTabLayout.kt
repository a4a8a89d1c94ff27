package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import app.injection2.Log
import resources.ResourceValues

/**
 * The SolvirelTabLayout styles its tabs from a SolvirelTabType configuration. Configure it with
 * `setTabConfig` or `resetTabConfig`, then call `setupTabSelectedListener` so that selected and
 * unselected tabs get their styles.
 */
class SolvirelTabLayout : TabLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The selection listener sets only SELECTED and UNSELECTED. HIGHLIGHTED comes only from direct
     * setTabState calls.
     */
    enum class TabState {
        SELECTED,
        UNSELECTED,
        HIGHLIGHTED
    }

    fun resetTabConfig() {
        setTabConfig(SolvirelTabType.DEFAULT)
        clearOnTabSelectedListeners()
    }

    /**
     * Sets the indicator color, the tab styles and the tab mode from the given configuration.
     * @param tabConfig configuration that sets up the tabs
     */
    fun setTabConfig(tabConfig: SolvirelTabType) {
        // The config's iconRes is read as a color resource for the indicator, and titleRes is
        // passed as the tab mode.
        setSelectedTabIndicatorColor(ContextCompat.getColor(context, tabConfig.iconRes))
        currentTabStyle = tabConfig.styles
        setTabMode(tabConfig.titleRes)
    }

    fun setupTabSelectedListener() {
        // Only selection changes after this call are styled. Tabs that already exist keep their
        // style until their selection changes or setTabState is called.
        addOnTabSelectedListener(tabSelectionListener)
    }

    fun setTabState(tab: TabLayout.Tab, state: TabState) {
        val tabView = tab.customView
        // Styling applies only when the tab's view is a TextView. Otherwise only an error is
        // logged.
        if (tabView is TextView) {
            val textView = tabView as TextView
            val tabStyle = currentTabStyle.styleFor(state)
            val colorList = ContextCompat.getColorStateList(textView.context, tabStyle.colorListRes)
            textView.setTextColor(colorList)
            val typeface = tabStyle.font.getTypeface(textView.context)
            textView.typeface = typeface
            Log.debugWithTag("SolvirelTabLayout", "Tab: " + textView.text + " " + state)
        } else {
            Log.errorWithTag("SolvirelTabLayout", "The tab's custom view is not a TextView - failed to set typeface. Could be because the home page has no tabs")
        }
    }

    private val tabSelectionListener = TabSelectionListener()
    /**
     * Starts with the DEFAULT styles until setTabConfig replaces them.
     */
    private var currentTabStyle = SolvirelTabType.DEFAULT.styles

    companion object {
        val tabStyleRes: Int = ResourceValues.solvirelTabLayout

        /** The layout of a tab's custom view: one TextView, which setTabState styles. */
        val defaultTabStyle: Int = app.R.layout.solvirel_tab
    }

    private inner class TabSelectionListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            setTabState(tab, TabState.SELECTED)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            setTabState(tab, TabState.UNSELECTED)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }
}
