/*
 * Implements AccountRepository mostly by delegating reads and writes to UserManager, and uses the
 * API service only to push notification settings and to fetch account info back. Two flows come
 * from session data. The account-state flow gives booleans fed by a session subscription that
 * launches each update on the injected scope. The account-info flow unwraps the Optional values of
 * the session observable into nullable info. Login wraps the callback-based loginAuth0 in a
 * suspended call on the IO dispatcher, and failures surface as DataLayerException tagged with the
 * API source.
 */
package app.account2

import app.account.AccountRepository
import app.api.ApiService
import app.datalayer.failure.DataLayerException
import app.datalayer.failure.DataLayerFailureInformation
import app.featureflag.SessionCallback
import app.flow2.Lazy2
import java.util.Optional
import app.injection2.UserManager
import app.util3.ImageUtils
import com.solvirel.api.FailureInformation
import com.solvirel.api.models.MembershipInfo
import com.solvirel.api.models.Session
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.features.DevSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class UserAccountRepository(
    private val userManager: UserManager,
    private val apiRepository: ApiService,
    private val scope: CoroutineScope
) : AccountRepository {

    /**
     * Holds whether a session exists; used to observe session changes.
     *
     * The callback given to it subscribes to [UserManager.observeSession].
     */
    private val accountRefresher =
        Lazy2<Boolean>(null, observe = { observeSession() })
    /**
     * Converted once at construction, so every caller of getAccountStateFlow receives this same
     * flow instance.
     */
    private val accountStateFlow = accountRefresher.asFlow()

    /**
     * Emits the user's account info from [UserManager.getSessionObservable],
     * or null when none is present.
     */
    private val accountInfoFlow = AccountInfoFlow(userManager.sessionObservable.asFlow())

    /**
     * Acts as a hand-written map: each collect call starts a fresh collection of upstream and
     * forwards every Optional as its value or null.
     */
    private class AccountInfoFlow(
        private val upstream: Flow<Optional<UserAccountInfo>>
    ) : Flow<UserAccountInfo?> {

        override suspend fun collect(collector: FlowCollector<UserAccountInfo?>) {
            upstream.collect(AccountInfoCollector(collector))
        }

        class AccountInfoCollector(
            private val collector: FlowCollector<UserAccountInfo?>
        ) : FlowCollector<Optional<UserAccountInfo>> {

            override suspend fun emit(value: Optional<UserAccountInfo>) {
                // An empty Optional becomes an emitted null, so downstream collectors see a
                // missing account as a null value, not as a skipped emission.
                val info = if (value.isPresent) value.get() else null
                collector.emit(info)
            }
        }
    }

    /**
     * Every session emission launches a new coroutine on scope; a non-null session updates the
     * refresher with true, a null one with false.
     */
    private fun observeSession() {
        userManager.observeSession().asObservable().subscribe { session ->
            scope.launch {
                accountRefresher.update(session != null)
            }
        }
    }

    /**
     * The message is null when either f or its exception is null; the source is always API
     * regardless of the failure.
     */
    private fun buildAccountError(f: FailureInformation?): DataLayerException {
        return DataLayerException(
            message = f?.exception?.message,
            information = DataLayerFailureInformation(
                failureInformation = f,
                source = DataLayerFailureInformation.FailureSource.API
            )
        )
    }

    /**
     * Resuming with the exception makes the suspended fetchSessionForLogin throw this
     * DataLayerException to its caller.
     */
    private fun failWithApiError(f: FailureInformation?, continuation: Continuation<Session>) {
        continuation.resumeWithException(buildAccountError(f))
    }

    override fun getUserId(): Int {
        return userManager.userId
    }

    val defaultImageServerType: String
        get() = UserLegacy().imageServerTypeName

    override fun getProfileImageUrl(width: Int, height: Int): String? {
        // A user id of -1 is treated as no user, so null is returned instead of building a URL.
        return if (getUserId() == -1) {
            null
        } else {
            // The image server type comes from a newly constructed UserLegacy on each call,
            // through defaultImageServerType.
            ImageUtils.profileImageUrl(
                getUserId(),
                width,
                height,
                defaultImageServerType,
                ImageUtils.CropMode.CROPPED
            )
        }
    }

    override fun hasActiveSubscription(): Boolean {
        // Missing account info or missing membership info both yield false.
        return userManager.accountInfo?.membershipInfo?.isSubscriber() ?: false
    }

    override fun isLoggedIn(): Boolean {
        return userManager.isDunning
    }

    override fun getAccountStateFlow(): Flow<Boolean> {
        return accountStateFlow
    }

    override fun getEmail(): String? {
        return userManager.session?.email
    }

    override suspend fun clearSession() {
        userManager.logout(null)
    }

    override fun getAccountInfo(): UserAccountInfo? {
        return userManager.accountInfo
    }

    override suspend fun refreshAccountInfo(enabled: Boolean, value: String?): UserAccountInfo {
        val info = apiRepository.setNotificationsEnabled(enabled, value)
        // Throwing before updateAccountInfo means UserManager keeps its previous info whenever
        // plans is null and the dev flag is on.
        if (info.plans == null && DevSettings.Features.apiCrashIfNoEligiblePlans.isOn) {
            throw DataLayerException("no eligible plans available for callback", null, null)
        }
        userManager.updateAccountInfo(info)
        return info
    }

    override suspend fun updateMembershipInfo(userInfo: MembershipInfo) {
        // Does nothing when account info is null; otherwise it replaces membershipInfo on the
        // stored object in place.
        userManager.accountInfo?.membershipInfo = userInfo
    }

    override suspend fun getBillMethod(): String? {
        return getMembershipInfo()?.billMethod
    }

    override fun getAccountPlanId(): Int {
        // Yields the free-trial days UserManager computes for the current account info, or 0 when
        // there is no account info.
        return userManager.getAccountInfo()?.let { userManager.getFreeTrialDays(it) } ?: 0
    }

    override fun getName(): String? {
        return userManager.session?.name
    }

    override fun isAccountVerified(): Boolean {
        return userManager.hasSession()
    }

    override fun getReadingSpeed(): Float {
        // Falls back to 0f when there is no account info or no reading speed.
        return userManager.getAccountInfo()?.readingSpeedWpm ?: 0f
    }

    override fun setLocalePreference(value: String) {
        userManager.setSessionKey(value)
    }

    override fun savePromoPlacement(key: String) {
        userManager.setPromoSource(key)
    }

    override fun getUsername(): String? {
        return userManager.session?.username
    }

    override suspend fun fetchSessionForLogin(username: String, password: String): Session {
        return withContext(Dispatchers.IO) {
            // Suspends until one callback resumes the continuation; a second resume on the same
            // continuation throws IllegalStateException, so only one of the two callbacks may fire
            // per login.
            suspendCoroutine { continuation ->
                userManager.loginAuth0(username, password, object : SessionCallback {
                    override fun onSession(session: Session) {
                        continuation.resume(session)
                    }

                    override fun onAccountResult(f: FailureInformation?) {
                        failWithApiError(f, continuation)
                    }
                })
            }
        }
    }

    override fun getSubscriptionPromoState(): UserAccountInfo.SubscriptionPromoState {
        return userManager.subscriptionPromoState
    }

    override fun getMembershipInfo(): MembershipInfo? {
        return userManager.accountInfo?.membershipInfo
    }

    override fun getAccountInfoFlow(): Flow<UserAccountInfo?> {
        return accountInfoFlow
    }
}
