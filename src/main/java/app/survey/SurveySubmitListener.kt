package app.survey

/** Told when the user submits the survey or goes back from its last page. */
interface SurveySubmitListener {
    fun onSubmit()

    fun onBack()
}
