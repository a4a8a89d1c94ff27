package account

import com.solvirel.api.models.MembershipInfo
import com.solvirel.api.models.Session
import com.solvirel.api.models.UserAccountInfo
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's account: session, account info and membership, kept by the user manager
 * and refreshed from the server.
 */
interface AccountRepository {
    fun getUserId(): Int

    fun getProfileImageUrl(width: Int, height: Int): String?

    fun hasActiveSubscription(): Boolean

    fun isLoggedIn(): Boolean

    fun getAccountStateFlow(): Flow<Boolean>

    fun getEmail(): String?

    suspend fun clearSession()

    fun getAccountInfo(): UserAccountInfo?

    suspend fun refreshAccountInfo(enabled: Boolean, value: String?): UserAccountInfo

    suspend fun updateMembershipInfo(userInfo: MembershipInfo)

    suspend fun getBillMethod(): String?

    fun getAccountPlanId(): Int

    fun getName(): String?

    fun isAccountVerified(): Boolean

    fun getReadingSpeed(): Float

    fun setLocalePreference(value: String)

    /** Keeps the promo placement an upsell was opened from, for the account flow it opens. */
    fun savePromoPlacement(key: String)

    fun getUsername(): String?

    suspend fun fetchSessionForLogin(username: String, password: String): Session

    fun getSubscriptionPromoState(): UserAccountInfo.SubscriptionPromoState

    fun getMembershipInfo(): MembershipInfo?

    fun getAccountInfoFlow(): Flow<UserAccountInfo?>
}
