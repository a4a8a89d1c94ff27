package com.talsano.surveys.presentation.base.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The top of a micro survey: the progress through the survey and the close button.
 */
internal class MicroSurveyHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = PROGRESS_MAX
    }
    private val closeButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        setBackgroundColor(0)
        contentDescription = context.getString(android.R.string.cancel)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(progressBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** Applies the scheme's colors. */
    fun a(colorScheme: MicroColorScheme) {
        closeButton.imageTintList = ColorStateList.valueOf(colorScheme.question)
        progressBar.progressTintList = ColorStateList.valueOf(colorScheme.answer)
    }

    /** Applies the survey's own theme, when it has one, and the header settings. */
    fun setupHeader(theme: MicroColorScheme?, headerSettings: MicroHeaderSettings) {
        theme?.let(::a)
        closeButton.visibility = if (headerSettings.showCloseButton) View.VISIBLE else View.GONE
    }

    /** Shows [progress], from 0 to 1, when [isVisible]. */
    fun setProgressValue(progress: Float, isVisible: Boolean) {
        progressBar.progress = (progress.coerceIn(0f, 1f) * PROGRESS_MAX).toInt()
        progressBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setOnCloseButtonListener(listener: OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    private companion object {
        const val PROGRESS_MAX = 1000
    }
}

/** What the header of a micro survey shows besides its progress. */
data class MicroHeaderSettings(val showCloseButton: Boolean)
