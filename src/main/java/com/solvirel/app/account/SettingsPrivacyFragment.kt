/*
 * Shows a settings screen that lists every PrivacyType as a switch and writes each toggle straight
 * back to that entry's isEnabled. A long press anywhere on the root view asks the injected
 * SettingsRoute to launch a route and logs fatally if it reports SettingsEnd. Injection runs at
 * construction, onCreate fills the type list, onCreateView wires the gesture detector, and
 * onViewCreated attaches the adapter that reads the list.
 */
package com.solvirel.app.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.solvirel.app.ui.SolvirelActionBarActivity
import app.di3.ServiceLocator
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.injection2.Log
import app.navigation2.SettingsRoute
import privacy.PrivacyType
import res.R

class SettingsPrivacyFragment : BaseFragment() {

    private val logTag = "SettingsPrivacyFragment"

    @Inject
    lateinit var secretSettingCase: SettingsRoute

    init {
        // Runs at construction, before onCreate, so secretSettingCase is already set before any
        // long press can reach it.
        ServiceLocator.get().inject(this)
    }

    private var privacyTypes: List<PrivacyType>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter reads this list with !!, so it must be set before binding; onCreate always
        // runs before onViewCreated attaches the adapter.
        privacyTypes = PrivacyType.values().toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView: View = inflater.inflate(R.layout.fragment_settings_privacy, container, false)

        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // The launch result is awaited inside withContext, so the when below runs only
                // after the route call completes.
                CoroutineScope(Dispatchers.Default).launch {
                    // withContext waits for result.
                    val navResult = withContext(Dispatchers.Default) {
                        secretSettingCase.launch(
                            SettingsRoute.SettingsItem.LONG_PRESS_NOTIFICATIONS_BG
                        ).await()
                    }

                    // Only SettingsEnd is acted on, with a fatal log; SettingsEmpty and
                    // SettingsStart deliberately do nothing.
                    when (navResult) {
                        is SettingsRoute.SettingsRouteBase.SettingsEnd -> {
                            Log.fatalWithTag(logTag, "Nav to secret settings not setup")
                        }
                        SettingsRoute.SettingsRouteBase.SettingsEmpty -> { }
                        SettingsRoute.SettingsRouteBase.SettingsStart -> { }
                    }
                }
            }
        })
        // Enabling long press makes onLongPress fire when a finger is held on the root view.
        gestureDetector.setIsLongpressEnabled(true)

        rootView.setOnTouchListener { v, event ->
            handleLongPressTouch(gestureDetector, v, event)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.privacy_settings_list).adapter = PrivacyAdapter()

        setupToolbar()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun handleLongPressTouch(gestureDetector: GestureDetector, v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Runs for every event passed in, including down, move and up, not just taps.
        v.performClick()
        // Returning true consumes the event, so the detector also receives the rest of the
        // gesture, including the up that cancels a pending long press.
        return true
    }

    /**
     * Casts the host activity, so hosting this fragment in any other activity type throws
     * ClassCastException.
     */
    private fun setupToolbar() {
        (requireActivity() as SolvirelActionBarActivity).toolbar.setTitle(R.string.settings_privacy_title)
    }

    private inner class PrivacyAdapter : RecyclerView.Adapter<PrivacyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivacyViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_privacy_setting, parent, false)
            return PrivacyViewHolder(itemView)
        }

        /**
         * Equals the number of PrivacyType entries, because onCreate copies all of them.
         */
        override fun getItemCount(): Int = privacyTypes!!.size

        override fun onBindViewHolder(holder: PrivacyViewHolder, position: Int) {
            val privacyType = privacyTypes!![position]
            holder.switchView.setText(privacyType.titleResId)
            // Clearing the old listener first stops a recycled holder from firing the previous
            // row's listener when isChecked changes, which would overwrite another type's setting.
            holder.switchView.setOnCheckedChangeListener(null)
            holder.switchView.isChecked = privacyType.isEnabled
            holder.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                onPrivacyToggled(privacyType, buttonView, isChecked)
            }
        }

        private fun onPrivacyToggled(privacyType: PrivacyType, buttonView: CompoundButton, isChecked: Boolean) {
            // Mutates the enum entry itself, so any code reading PrivacyType.isEnabled in this
            // process sees the change.
            privacyType.isEnabled = isChecked
        }
    }

    private class PrivacyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder and reused on every rebind.
         */
        val switchView: SwitchCompat = itemView.findViewById(R.id.privacy_switch)
    }
}
