package providers

/** The ids of the surveys that were already presented. */
interface SeenSurveysProvider {
    fun getSeenSurveyIds(): Set<String>
}
