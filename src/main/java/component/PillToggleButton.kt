/*
 * A CompoundButton that always applies ViewStateHelper's checked-state handling when its state
 * changes, then passes the change on to the caller's listener. The override of
 * setOnCheckedChangeListener only records the caller's listener, so the internal one stays
 * attached.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import util.ViewStateHelper

class PillToggleButton : CompoundButton {

    private var userListener: OnCheckedChangeListener? = null

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        userListener = listener
    }

    /**
     * Property initializers run before the secondary constructor bodies, so this is set by the
     * time installListener attaches it.
     */
    private val listener: OnCheckedChangeListener = OnCheckedChangeListener {
            buttonView, isChecked ->
        ViewStateHelper.applyCheckedState(buttonView, isChecked)
        userListener?.onCheckedChanged(buttonView, isChecked)
    }

    constructor(context: Context) : super(context) {
        installListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        installListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        installListener()
    }

    private fun installListener() {
        // Must go through super: the override would only store the listener in userListener and
        // never attach it.
        super.setOnCheckedChangeListener(listener)
    }
}
