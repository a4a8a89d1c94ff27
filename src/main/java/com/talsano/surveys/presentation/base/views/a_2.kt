package com.talsano.surveys.presentation.base.views

import android.os.Parcelable
import com.talsano.surveys.entities.models.QuestionValidationState

/**
 * Works out the state of the submit button of a question.
 */
object a_2 {
    /** The submit button's state under [mode] for a question of [config] validated as [validationState]. */
    @JvmStatic
    fun a(mode: b_2, config: Parcelable, validationState: QuestionValidationState): MicroSubmitView.State =
        when (mode) {
            b_2.a -> MicroSubmitView.State(isSubmitEnabled = validationState.isValidated)
        }
}
