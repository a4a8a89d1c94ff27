/*
 * Collects a bug report. showBugReport captures the calling activity's screen into a shared
 * bitmap, then starts this activity with a title and an optional message. Submitting a non-blank
 * note shows a progress dialog and hands the note, the screenshot and the two checkbox choices to
 * a BugReporter, whose callback dismisses the screen. The bitmap is kept in the companion between
 * the two steps and cleared when the activity finishes.
 */
package com.solvirel.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bugreport.BugReporter
import component.SolvirelImageView
import app.di3.ServiceLocator
import app.util2.NavigationGraph
import app.util2.NavigationGraphHost
import navigation.AppNavigationGraph
import app.resources.AppResourceIds
import resources.Layouts
import app.resources.ResourceIds
import app.util3.UiUtils

class BugReportActivity : AppCompatActivity(), NavigationGraphHost {
    lateinit var navGraph: AppNavigationGraph

    /**
     * Throws UninitializedPropertyAccessException if called before navGraph is assigned.
     */
    override fun getNavigationGraph(): NavigationGraph = navGraph

    companion object {
        /**
         * Held statically rather than passed as an extra. An ARGB_8888 capture uses 4 bytes per
         * pixel, so 1080 x 2400 comes to about 10 MB.
         */
        private var screenshot: Bitmap? = null

        // Draws the activity's root view into a bitmap, filling white where it has no background
        private fun captureScreenshot(activity: Activity): Bitmap? {
            val view = activity.window.decorView.rootView

            // Returns null while the root view has not been laid out (zero width or height).
            view?.takeIf { it.width != 0 && it.height != 0 }?.apply {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                    val canvas = this.let { Canvas(it) }
                    background?.let {
                        it.draw(canvas)
                    } ?: canvas.let { it.drawColor(Color.WHITE) }

                    draw(canvas)
                }

                return bitmap
            }

            return null
        }

        @JvmStatic
        fun showBugReport(context: Context, title: String = "What went wrong?", msg: String? = null) {

            val intent = Intent(context, BugReportActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_MESSAGE, msg)
            // The capture runs before startActivity, while the caller is still on screen. A
            // context that is not an Activity leaves screenshot unchanged.
            if (context is Activity) {
                screenshot = captureScreenshot(context)
            }
            context.startActivity(intent)
        }

        private val EXTRA_TITLE: String = "title"
        private val EXTRA_MESSAGE: String = "message"
    }

    private lateinit var closeButton: SolvirelImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorMessage: TextView
    private lateinit var userNotesEdit: EditText
    private lateinit var screenshotSwitch: CheckBox
    private lateinit var notifyQaSwitch: CheckBox
    private lateinit var submitButton: Button

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get().inject(this)
        setContentView(Layouts.bugReport)
        closeButton = findViewById(ResourceIds.closeButton)
        errorTitle = findViewById(ResourceIds.errorTitle)
        errorMessage = findViewById(ResourceIds.errorMessage)
        userNotesEdit = findViewById(ResourceIds.userNotesEdit)
        screenshotSwitch = findViewById(ResourceIds.screenshotSwitch)
        notifyQaSwitch = findViewById(ResourceIds.notifyQaSwitch)
        submitButton = findViewById(ResourceIds.submitButton)

        // The extras were stored as String, which is a CharSequence. A null or empty message
        // leaves errorMessage at its layout visibility.
        val title = intent.getCharSequenceExtra(EXTRA_TITLE)
        val msg = intent.getCharSequenceExtra(EXTRA_MESSAGE)
        closeButton.setOnClickListener { dismiss() }
        errorTitle.text = title
        if (!TextUtils.isEmpty(msg)) {
            errorMessage.visibility = View.VISIBLE
            errorMessage.text = msg
        }
        submitButton.setOnClickListener {
            val note = userNotesEdit.getText().toString()
            // A blank or whitespace-only note only shows a toast; nothing is submitted and no
            // progress dialog appears.
            if (!note.isNotBlank()) {
                Toaster.toastResource(AppResourceIds.emptyNotesError, Toast.LENGTH_LONG)
                return@setOnClickListener
            }

            // The screenshot may be null. The trailing lambda runs dismiss, which also removes the
            // progress dialog shown below.
            val bugReporter = BugReporter.create(
                this, screenshot
            ) { this.dismiss() }

            val includeScreenshot = screenshotSwitch.isChecked
            val notifyQa = notifyQaSwitch.isChecked
            UiUtils.showProgressFragment(supportFragmentManager, AppResourceIds.submittingBugReport)
            bugReporter.submit(note, includeScreenshot, notifyQa)
        }
        userNotesEdit.setOnClickListener { UiUtils.showKeyboard(this, userNotesEdit) }
    }

    private fun dismiss() {
        UiUtils.dismissProgressFragment(supportFragmentManager)
        screenshot = null
        finish()
    }

    override fun onDestroy() {
        // Cleared only when finishing, so a recreation such as a rotation keeps the capture for
        // the new instance.
        if (isFinishing) {
            screenshot = null
        }
        super.onDestroy()
    }
}
