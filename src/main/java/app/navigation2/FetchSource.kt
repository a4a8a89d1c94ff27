package app.navigation2

interface FetchSource {

    /**
     * Suspends, so call it from a coroutine; the result holds a FetchRouteBase case.
     */
    suspend fun submit(deviceLanguageTag: String?, clientCidFlag: Boolean): kotlinx.coroutines.flow.MutableStateFlow<FetchRouteBase>

    /** Runs the case as a function: case(tag, flag). */
    suspend operator fun invoke(deviceLanguageTag: String?, clientCidFlag: Boolean) = submit(deviceLanguageTag, clientCidFlag)

    sealed class FetchRouteBase {
        object FetchStart : FetchRouteBase()

        object FetchEnd : FetchRouteBase()
    }
}
