/*
 * Drives an email-verification screen through three LiveData streams: loading state, a verified
 * flag and a logged-out flag. checkIfUserVerifiedEmail fetches the customer, caches it, registers
 * the push token and only then posts emailVerified. sendEmailVerification asks the authenticated
 * API to send the email. When the account-removal callback fires, onRemoved clears the caches and
 * the session and posts isLoggedOut. initMutableLiveData must run before any of these, because the
 * streams are lateinit.
 */
package com.pelveno.pharmacyonline.ui.main.service

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.AuthenticatedApi
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SelfPatientCache
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class VerificationViewModel(
    private val envSettings: ServerEnvironmentConfig,
    private val signUpApi: AuthenticatedApi,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    val sessionManager: SessionManager,
    private val pref: AppPreferences,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase),
    IMultipleAccountPublicClientApplication.RemoveAccountCallback {

    // Registers this device's push token with the customer API; failures are only logged.
    private suspend fun registerNotificationToken() {
        try {
            // await suspends until Firebase returns the token; a failed task throws here and lands
            // in the catch below.
            val tokenTask: Task<String> = FirebaseMessaging.getInstance().token
            val token: String = tokenTask.await()
            val deviceInfo = DeviceInfo(pushToken = token, networkType = 2)
            handleHttpExceptions { customerApi.addDevice(deviceInfo) }
        } catch (ex: java.lang.Exception) {
            Log.e("Network Exception", ex.message.toString())
        }
    }

    fun checkIfUserVerifiedEmail() {

        // Runs on the IO dispatcher, so every LiveData update in this block uses postValue rather
        // than setValue.
        viewModelScope.launch(Dispatchers.IO) {
           try {
               loadingLiveData.postValue(LoadingState.LOADING)

               val customerResponse: IFacadeResponseModel<CustomerModel>? =
                   handleHttpExceptionOrReturnResult { customerApi.getCustomer() }
               // A null response or any status other than OK ends loading quietly. emailVerified
               // is then never posted, so the screen stays unverified.
               if (customerResponse == null || ResponseStatus.Companion.fromValue(customerResponse.responseStatus) != ResponseStatus.OK) {
                   loadingLiveData.postValue(LoadingState.LOADED)
                   return@launch
               }

               // The customer is cached before the token is registered. Observers of emailVerified
               // can therefore read it from the cache.
               CustomerCache.saveCustomer(
                   cacheService,
                   customerResponse.model
               )
               // Token failures are caught inside registerNotificationToken, so they cannot stop
               // emailVerified from being posted.
               registerNotificationToken()

               loadingLiveData.postValue(LoadingState.LOADED)

               emailVerified.postValue(true)
           } catch (ex: java.lang.Exception) {
               // Any exception from the fetch or the caching ends in ERROR, and emailVerified is
               // not posted.
               loadingLiveData.postValue(LoadingState.ERROR)
           }
        }
    }

    /**
     * Invoked through the account-removal callback. Local caches, preferences and the session are
     * cleared before isLoggedOut tells observers to leave.
     */
    override fun onRemoved() {
        RxCache.clearRxCache(cacheService)
        PatientCache.clearPatientList(cacheService)
        CustomerCache.clearCustomer(cacheService)
        SelfPatientCache.clearSelfPatient(cacheService)
        pref.clearSession()
        sessionManager.endSession()

        isLoggedOut.postValue(true)
    }

    fun sendEmailVerification() {
        // Launched on the default viewModelScope dispatcher, with no switch to IO.
        viewModelScope.launch {
            try {
                val federationId: String = envSettings.federationId
                val confirmedUrl: String = envSettings.confirmedUrl

                loadingLiveData.postValue(LoadingState.LOADING)

                signUpApi.sendVerificationEmail(federationId, confirmedUrl)

                Log.i("Email verification:", Unit.toString())
                loadingLiveData.postValue(LoadingState.LOADED)

            } catch (ex: Exception) {
                // The failure is reported to Crashlytics and loading moves to ERROR. The caller
                // gets no other signal.
                FirebaseCrashlytics.getInstance().recordException(ex)
                ex.printStackTrace()
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()

        // Fresh instances replace any earlier ones, so observers attached before this call stop
        // receiving updates.
        loadingLiveData = MutableLiveData()
        emailVerified = MutableLiveData()
        isLoggedOut = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        // The isInitialized checks avoid UninitializedPropertyAccessException when destroy runs
        // without a prior init. setValue(null) pushes null to current observers.
        if (this::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (this::emailVerified.isInitialized) {
            emailVerified.setValue(null)
        }
        if (this::isLoggedOut.isInitialized) {
            isLoggedOut.setValue(null)
        }
    }

    /**
     * Reading any of these before initMutableLiveData throws UninitializedPropertyAccessException.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var emailVerified: MutableLiveData<Boolean>
    lateinit var isLoggedOut: MutableLiveData<Boolean>
}
