/*
 * Declares a launcher contract that takes no input and yields a ResultState, which is either the
 * Loading singleton or a Success that carries an OnboardingPageList.
 */
package app.onboarding.state

import app.base.Launcher
import app.model.OnboardingPageList

interface OnboardingResult: Launcher<Unit, OnboardingResult.ResultState> {
    sealed class ResultState {
        object Loading: ResultState()
        class Success(val content: OnboardingPageList): ResultState() {
            /**
             * Two Success values are equal only when their content is equal, and hashCode uses
             * content alone, so equal values hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Success) return false

                if (content != other.content) return false

                return true
            }

            override fun hashCode(): Int {
                return content.hashCode()
            }

            override fun toString(): String {
                return "Success(content=$content)"
            }
        }
    }
}
