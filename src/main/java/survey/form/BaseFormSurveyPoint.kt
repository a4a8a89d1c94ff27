/*
 * Base for survey form fragments that picks the Android input type for a field from its type
 * string.
 */
package survey.form

import android.text.InputType
import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.base.BaseFragment

abstract class BaseFormSurveyPoint<T : ColorScheme> : BaseFragment<T>() {

    /**
     * Any other string, including an empty one, falls back to plain TYPE_CLASS_TEXT; first_name
     * and last_name share cap-words.
     */
    protected fun getFieldFlags(fieldType: String): Int =
        when (fieldType) {
            "email" -> InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            "phone" -> InputType.TYPE_CLASS_PHONE
            "website" -> InputType.TYPE_TEXT_VARIATION_URI
            "first_name",
            "last_name" -> InputType.TYPE_TEXT_FLAG_CAP_WORDS
            else -> InputType.TYPE_CLASS_TEXT
        }
}
