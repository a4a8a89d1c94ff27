package app.documents

/** The purchases that ReviewRepository.fetchPurchases hands on. */
interface PurchaseRepository {
    suspend fun fetchPurchases(context: List<@JvmSuppressWildcards Any>)
}
