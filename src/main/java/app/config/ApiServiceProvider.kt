package app.config

/** Build, app and account values that ReviewRepository reads (its lazy fields and getters). */
interface ApiServiceProvider {
    val isOnline: Boolean
    val documentSource: String
    val epubSourceUrl: String
    val epubPageCount: Int?
    val documentFormat: String
    val branchName: String
    val shortHeadRevision: String
    val buildDate: Long
    val product: String
    val isDirty: Boolean
    val languageCode: String
    val isDebuggable: Boolean
    val isFreeTier: Boolean
    val userAgent: String
    fun getBrandCode(): String
    fun getFontScale(): Float
    fun getAccountId(): String
    fun getBaseUrl(): String
    fun hasExpired(): Boolean
    fun getUserEmail(): String
    fun datashopToken(): String
}
