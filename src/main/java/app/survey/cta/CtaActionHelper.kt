/*
 * Handles call-to-action buttons in surveys: opening a link and choosing the button label.
 * openCtaLink notifies the submit listener first, then, for link settings with a non-blank link,
 * posts an ACTION_VIEW intent to the main looper after a delay read from resources. The delayed
 * launch goes through a wrapper that swallows any exception from startActivity. getCtaButtonText
 * picks the label from the point's settings, a caller fallback, or a string resource chosen by
 * settings type.
 */
package app.survey.cta

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.survey.SurveySubmitListener
import app.survey.state.DownloadHolder
import app.survey.state.Strings
import com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint

internal object CtaActionHelper {

    private fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Failures to start the activity are ignored.
        }
    }

    private fun startActivityDelayed(context: Context, intentToStartNewActivity: Intent) {
        // The delay is an integer resource plus 100 ms; a resource value of 300 gives 400 ms.
        val startupDelay = context.resources.getInteger(DownloadHolder.delay) + 100
        // Posting to the main looper runs the launch on the main thread, and the context stays
        // referenced until it fires.
        Handler(Looper.getMainLooper())
            .postDelayed(
                { launchIntent(context, intentToStartNewActivity) },
                startupDelay.toLong()
            )
    }

    private fun launchIntent(context: Context, intent: Intent) {
        startActivitySafely(context, intent)
    }

    fun openCtaLink(
        context: Context,
        surveyCtaPoint: SurveyCtaSurveyPoint?,
        submitListener: SurveySubmitListener
    ) {
        // onSubmit runs before any check, so it is called even when there is no point, no link
        // settings or a blank link.
        submitListener.onSubmit()

        // Returns when the point or its settings are null, or when the settings are not
        // ButtonLinkCtaSettings.
        val ctaSettings = surveyCtaPoint?.ctaSettings as? ButtonLinkCtaSettings ?: return
        val link = ctaSettings.link
        if (link.isNullOrBlank()) {
            return
        }

        val uri: Uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivityDelayed(context, intent)
    }

    fun getCtaButtonText(context: Context, surveyPoint: SurveyCtaSurveyPoint?, fallback: String?): String {
        // The default label depends only on the settings type; null settings or types other than
        // next and close use the generic default.
        val resolveDefault = when (surveyPoint?.ctaSettings) {
            is ButtonNextCtaSettings -> context.getString(Strings.ctaNextButtonText)
            is ButtonCloseCtaSettings -> context.getString(Strings.ctaCloseButtonText)
            else -> context.getString(Strings.ctaDefaultButtonText)
        }

        val settingsText = surveyPoint?.ctaSettings?.buttonText
        // Priority is settings text, then fallback, then default, with blank counted as absent:
        // buttonText "  " and fallback "Go" give "Go".
        val label = when {
            !settingsText.isNullOrBlank() -> settingsText
            !fallback.isNullOrBlank() -> fallback
            else -> resolveDefault
        }

        return label
    }
}
