/*
 * Builds and publishes the home tab's list and the state around it. setupHomeList starts a
 * collector that rebuilds the list each time the prescription sources or the sign-in state change,
 * and then, when signed in, refreshes patients, prescriptions and pending shared profiles from the
 * server. createHomeList decides which sections appear and in what order, and storeCheckinInfo
 * adds the per-store check-in state to the pickup section. The remaining methods handle answers to
 * shared profiles, the work after sign-in (customer and push token), the notification banner, the
 * marketing pop-up and the review prompt. Server calls go through
 * handleHttpExceptionOrReturnResult, and only a non-null result with status OK changes any cache
 * or LiveData.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.provider.Settings
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CheckinEligibilityUseCase
import com.pelveno.internal.internal.CheckinUseCase
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LocationApi
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.ProfileApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.RemoteConfigManager
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.MarketingPopupBanner
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.main.notification_banner.UserMessageBannerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * View model of the home tab: quick links, prescriptions ready for pickup (with "I'm here"
 * check-in per store), prescriptions to refill, marketing banners, profiles shared with the
 * customer waiting for an answer, and the rate-app and marketing pop-ups.
 */
class HomeViewModel(
    rxApi: RefillApi,
    private val sessionManager: SessionManager,
    private val envSettings: ServerEnvironmentConfig,
    private val customerApi: CustomerApi,
    internal val sharedProfilesApi: ProfileApi,
    cacheService: CacheService,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    private val patientApi: LocationApi,
    val prefs: AppPreferences,
    private val remoteConfigManager: RemoteConfigManager,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val getCheckinStatusUseCase: CheckinUseCase,
    private val getCheckinEligibilityUseCase: CheckinEligibilityUseCase
) : RxPrescriptionsViewModel(rxApi, cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase) {

    /**
     * Starts as Loading. Nothing in this class writes to it, and it is internal so that other code
     * in the module can publish list states.
     */
    internal val _homeListState = MutableStateFlow<HomeListState>(HomeListState.Loading)
    val homeListState: StateFlow<HomeListState> = _homeListState

    internal var currentHomeList: List<HomeDataModel> = emptyList()

    /**
     * Null means no banner is shown. Only fetchNotificationBannerConfig sets it.
     */
    private val _userMessageBanner = MutableStateFlow<UserMessageBannerModel?>(null)
    val userMessageBanner: StateFlow<UserMessageBannerModel?> = _userMessageBanner

    /**
     * A new value is posted only when a pending-profile request succeeds. A failed request leaves
     * the last list in place.
     */
    val pendingPatientsLiveData = MutableLiveData<List<SharedAttachRequest>>()

    /**
     * Holds the running collector so a later setupHomeList call can cancel it.
     */
    private var homeListJob: Job? = null

    /**
     * Publishes the home list for the cached prescriptions at once, again once they are refreshed
     * from the server (signed in), and again when the customer signs in or out.
     */
    fun setupHomeList() {
        // Without this cancel, each call would add another collector, and every prescription
        // change would then be handled once per collector.
        homeListJob?.cancel()
        homeListJob = viewModelScope.launch {
            // combine emits only after both sources have produced a value, and then again whenever
            // either one changes. The auth flow is mapped to Unit, so only the fact that it
            // changed matters, not whether the user signed in or out. A null prescriptions value
            // yields null instead of calling setupHomeListSelect.
            combine(
                merge(readyAndRefillPrescriptionsLiveData.asFlow(), refreshedPrescriptionsLiveData.asFlow()),
                isUserAuthenticatedFlow.map { }
            ) { prescriptions, it -> prescriptions?.setupHomeListSelect(it) }
                .collect(SetupHomeListCollector(this@HomeViewModel))
        }
        // The customer's patients, prescriptions and shared profiles are asked for only when signed in.
        if (!sessionManager.isLoggedIn()) {
            // When signed out, the cached prescriptions alone feed the list. The return skips
            // every server call.
            readyAndRefillPrescriptionsLiveData.postValue(getCachedPrescriptions())
            return
        }
        // The two calls run in order in one coroutine, so the patient cache is written before
        // prescriptions are requested.
        viewModelScope.launch {
            refreshPatients()
            getPrescriptionsData()
        }
        // Starts its own coroutine, so pending profiles load alongside the patients and
        // prescriptions.
        getPendingPatients()
    }

    /**
     * Quick links always come first. Example, signed in with two ready prescriptions, no open
     * refills, hidePrescriptions false, and banners enabled and present: QuickLinks,
     * ReadyForPickUp, PrescriptionSetup, WellSync, HomeItem. Example, signed out with the same
     * banners: QuickLinks, Login, WellSync.
     */
    internal suspend fun createHomeList(
        openRefillPrescriptions: List<PrescriptionDataModel>,
        readyToPickupList: List<ReadyRxModel>,
        marketingBanners: List<MarketingBanner>?,
        hidePrescriptions: Boolean,
        tuplePrescriptionsList: TuplePrescriptionsList
    ): List<HomeDataModel> {
        val loggedIn = sessionManager.isLoggedIn()
        val list = mutableListOf<HomeDataModel>(HomeDataModel.HomeQuickLinksItem(loggedIn))
        if (!loggedIn) {
            list += HomeDataModel.HomeLoginItem(R.string.sign_in, R.string.create_account)
        } else {
            // The pickup section appears only when at least one prescription is ready.
            if (readyToPickupList.isNotEmpty()) {
                list += HomeDataModel.HomeReadyForPickUp(
                    readyToPickupList,
                    getRemoteConfigValueUseCase.getInstacartDiscountPromoMessageHomeScreen(),
                    storeCheckinInfoMap = storeCheckinInfo(readyToPickupList)
                )
            }
            // The branches are checked in order, so hidePrescriptions wins even when refills
            // exist. An empty refill list shows the setup item instead of an empty carousel.
            list += when {
                hidePrescriptions -> HomeDataModel.HomeFinishSetup(R.string.rx_add_patient)
                openRefillPrescriptions.isEmpty() -> HomeDataModel.HomePrescriptionSetup(R.string.quick_opt_transfer)
                else -> HomeDataModel.HomeCarouselItem(openRefillPrescriptions)
            }
        }
        // Banners appear in both signed-in and signed-out lists, but only when the list is
        // non-empty and the remote flag is on.
        if (!marketingBanners.isNullOrEmpty() && getRemoteConfigValueUseCase.isMarketingBannerEnabled()) {
            list += HomeDataModel.HomeWellSyncItem(marketingBanners)
        }
        if (loggedIn) list += HomeDataModel.HomeItem(R.string.rx_purchase_history_title)
        return list
    }

    /**
     * Check-in state of each store with prescriptions ready: eligible stores show the "I'm here"
     * button, enabled while the store is open and this device is not checked in there.
     */
    private suspend fun storeCheckinInfo(readyToPickupList: List<ReadyRxModel>): Map<String, HomeDataModel.StoreCheckinInfo> {
        // Check-in status is looked up per device, using the secure-settings Android id. A null id
        // becomes an empty string.
        val deviceId = Settings.Secure.getString(PelvenoRxApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        // If the status lookup fails, the result is null, so every store reports not checked in.
        val status = getCheckinStatusUseCase(deviceId).getOrNull()
        // Entries are keyed by store number, so several ready prescriptions at one store share one
        // entry. For example, stores 12, 12 and 40 give two keys, and the later entry for 12 wins.
        return readyToPickupList.associate { ready ->
            val isCheckedIn = status?.isCheckedIn == true && status.storeNumber == ready.storeNum
            ready.storeNum to HomeDataModel.StoreCheckinInfo(
                storeNumber = ready.storeNum,
                isEligible = getCheckinEligibilityUseCase(ready.storeNum).isEligible,
                isCheckedIn = isCheckedIn,
                isStoreOpen = DateFormatter.isOpenNow(ready.times),
                buttonTitle = if (isCheckedIn) getRemoteConfigValueUseCase.getCheckedInButtonTitle()
                else getRemoteConfigValueUseCase.getNotCheckedInButtonTitle()
            )
        }
    }

    /**
     * Reads the remote config each time it is called. When the flag is off, the banner is cleared
     * to null rather than left at its old value.
     */
    internal fun fetchNotificationBannerConfig() {
        _userMessageBanner.value =
            if (getRemoteConfigValueUseCase.isShowUserMessageBanner()) getRemoteConfigValueUseCase.getUserMessageBanner() else null
    }

    private suspend fun refreshPatients() {
        // A null result, which is what the handled HTTP errors produce, or a status other than OK
        // leaves the patient cache unchanged.
        val result = handleHttpExceptionOrReturnResult { patientApi.getPatients() }
        if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
            PatientCache.writePatientList(cacheService, result.model)
        }
    }

    fun getPendingPatients() {
        viewModelScope.launch {
            val result = handleHttpExceptionOrReturnResult { getPendingPatientsResult() }
            if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
                // A null model from an OK response posts an empty list.
                pendingPatientsLiveData.postValue(result.model.orEmpty())
            }
        }
    }

    /**
     * An accepted profile adds a patient, so the patients and the home list are loaded again.
     */
    fun acceptPendingPatient(item: SharedAttachRequest) {
        viewModelScope.launch {
            val result = handleHttpExceptionOrReturnResult { acceptPendingPatientResult(item) }
            if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
                // Nothing is reloaded when the accept fails.
                refreshPatients()
                getPrescriptionsData()
            }
        }
    }

    fun declinePendingPatient(item: SharedAttachRequest) {
        viewModelScope.launch {
            // The result is ignored, and the pending list is not requested again here.
            handleHttpExceptionOrReturnResult { declinePendingPatientResult(item) }
        }
    }

    // Loads the customer and registers the push token concurrently.
    fun loginSuccess() {
        // Runs on IO. Awaiting both results keeps the launched coroutine running until both the
        // customer load and the token registration have finished.
        viewModelScope.launch(Dispatchers.IO) {
            val customerDeferred = async { loginSuccessCustomerDeferred() }
            val pushDeferred = async { loginSuccessPushDeferred() }
            customerDeferred.await()
            pushDeferred.await()
        }
    }

    internal suspend fun getCustomer() {
        // Catches anything that escapes the HTTP handler and only logs it, so a failure leaves the
        // cached customer as it was.
        try {
            val result = handleHttpExceptionOrReturnResult { customerApi.getCustomer() }
            if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK)
                CustomerCache.saveCustomer(cacheService, result.model)
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    internal suspend fun registerNotificationToken() {
        try {
            // await suspends until Firebase returns the token. A null token makes token!! throw,
            // and the catch below logs that.
            val token = FirebaseMessaging.getInstance().token.await()
            handleHttpExceptions { customerApi.addDevice(DeviceInfo(token!!, 2)) }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    /**
     * The marketing pop-up of the remote config, unless the customer dismissed it already or it is
     * only for signed-in customers.
     */
    fun getMarketingPopup(): MarketingPopupBanner? =
        getRemoteConfigValueUseCase.getMarketingPopupBannerPayload()?.takeIf {
            // Example: a banner with onlyShowWhenLoggedIn true while signed out gives null. A
            // banner whose id matches the dismissed id also gives null.
            !prefs.matchesDismissedBannerId(it.id) && (!it.onlyShowWhenLoggedIn || sessionManager.isLoggedIn())
        }

    fun dismissMarketingPopup(bannerId: String?) {
        // A null id is ignored, so the stored dismissed id stays as it was.
        bannerId?.let { prefs.setDismissedBannerId(it) }
    }

    /**
     * Asks for a review after enough successful orders, at most once every
     * maxDaysBetweenRequests days.
     */
    fun shouldAskForReview(): Boolean {
        if (!getRemoteConfigValueUseCase.isEnableAppReviewPrompt()) return false
        // Example: with 3 required interactions, a success count of 2 returns false before the
        // date is even checked.
        if (prefs.getSuccessCount() < getRemoteConfigValueUseCase.getPositiveInteractionsRequired()) return false
        // No earlier request recorded means the prompt is allowed as soon as the count is reached.
        val lastRequest = prefs.getLastReviewRequestDate() ?: return true
        // toDays truncates. Example: a last request 6.9 days ago counts as 6 days, so with a limit
        // of 7 the answer is false, while 7.0 days gives true.
        return TimeUnit.MILLISECONDS.toDays(Date().time - lastRequest.time) >= getRemoteConfigValueUseCase.getMaxDaysBetweenRequests()
    }
}
