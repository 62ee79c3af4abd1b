/*
 * Handles sign-out and post-login work for the settings screen. When account removal reports back
 * through onRemoved, it unregisters this device's push token with the customer API, ends the
 * session, publishes the result through isLoggedOut, then wipes the prescription, patient,
 * customer and self-patient caches and the stored session preferences. After login, loginSuccess
 * fetches the customer and registers the push token side by side on the IO dispatcher. isLoggedOut
 * exists only after initMutableLiveData, so that call must come before onRemoved.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SelfPatientCache
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class SettingsViewModel(
    val sessionManager: SessionManager,
    val envSettings: ServerEnvironmentConfig,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    val pref: AppPreferences,
    val deviceService: DeviceService,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase), IMultipleAccountPublicClientApplication.RemoveAccountCallback {

    /**
     * Created in initMutableLiveData and reading it earlier throws. It turns true once the session
     * has ended and no user is logged in, and is reset to null on destroy.
     */
    lateinit var isLoggedOut: MutableLiveData<Boolean?>

    private fun clearAllCache() {
        viewModelScope.launch(Dispatchers.IO) {
            // Awaiting at once makes the token removal finish before endSession, so the remove
            // call is sent while the session still exists.
            async {
                removeNotificationToken()
            }.await()
            sessionManager.endSession()
            // postValue is used because this runs on an IO thread, not the main thread.
            isLoggedOut.postValue(!sessionManager.isLoggedIn())
            clearRxCache()
        }
    }

    private suspend fun getCustomer() {
        try {
            val model = handleHttpExceptionOrReturnResult {
                customerApi.getCustomer()
            }

            // The customer is cached only for a non-null reply whose status maps to OK, otherwise
            // the cache is left as it was.
            if (model != null && ResponseStatus.fromValue(model.responseStatus) == ResponseStatus.OK) {
                CustomerCache.saveCustomer(cacheService, model.model)
            }

        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    private suspend fun registerNotificationToken() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            // A null token fails the !! check, and the catch below logs it, so no device is
            // registered.
            val deviceInfo = DeviceInfo(pushToken = token!!, networkType = 2)
            handleHttpExceptions { customerApi.addDevice(deviceInfo) }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    private suspend fun removeNotificationToken() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            // With no token there is nothing to unregister, so the API call is skipped.
            if (token.isNullOrEmpty()) return

            val deviceInfo = DeviceInfo(pushToken = token, networkType = 2)
            handleHttpExceptions {
                customerApi.removeDevice(deviceInfo)
            }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }

    suspend fun clearRxCache() {
        RxCache.clearRxCache(cacheService)
        PatientCache.clearPatientList(cacheService)
        CustomerCache.clearCustomer(cacheService)
        SelfPatientCache.clearSelfPatient(cacheService)
        pref.clearSession()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // This guard stops a destroy that comes before init from throwing.
        if (::isLoggedOut.isInitialized) {
            isLoggedOut.value = null
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        isLoggedOut = MutableLiveData()
    }

    override fun onRemoved() {
        clearAllCache()
    }

    fun loginSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both calls run concurrently, and each catches and logs its own exceptions, so a
            // failure in one does not stop the other.
            val deffAPICall = async { getCustomer() }
            val deffPushConfig = async { registerNotificationToken() }
            deffAPICall.await()
            deffPushConfig.await()
        }
    }
}
