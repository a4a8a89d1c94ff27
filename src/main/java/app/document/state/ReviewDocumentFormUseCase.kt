package app.document.state

import app.base.Launcher
import app.model.ScreenName

/**
 * Contract for opening the review form of the document being read; a reader who is not logged in
 * is sent to sign up first.
 */
interface ReviewDocumentFormUseCase :
    Launcher<ReviewDocumentFormUseCase.Request, ReviewDocumentFormUseCase.Result> {

    data class Request(val action: Action, val source: Source)

    sealed class Action {
        /** Review the document open now. */
        data object Review : Action()
    }

    /**
     * Where the form was asked for, passed on as the sign-up flow's referrer.
     */
    enum class Source(val referrer: ScreenName) {
        END_OF_READING_PAGE(ScreenName.END_OF_READING),
    }

    sealed class Result {
        data object Success : Result()
        data object LoginRequired : Result()
        data object Failure : Result()
    }
}
