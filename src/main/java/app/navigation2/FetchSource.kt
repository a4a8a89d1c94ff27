package app.navigation2

interface FetchSource {

    /**
     * Suspends, so call it from a coroutine; the result is a FetchRouteBase case.
     */
    suspend fun fetch(id: String, flag: Boolean): FetchRouteBase

    sealed class FetchRouteBase {
        object FetchStart : FetchRouteBase()

        object FetchEnd : FetchRouteBase()
    }
}
