/*
 * Extends the shared prescriptions view model with work that runs after login. loginSuccess starts
 * two independent tasks on the IO dispatcher: one fetches the customer into the cache, and the
 * other sends the push token to the customer API. Each task catches and logs its own exceptions,
 * so a failure in one does not cancel the other.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.async
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.viewModelScope
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo

/**
 * Most dependencies go straight to RxPrescriptionsViewModel, while customerApi is kept private for
 * the customer and device calls made here.
 */
class PrescriptionsViewModel(
        rxApi:                 RefillApi,
    val sessionManager:           SessionManager,
                cacheService:              CacheService,
    private val customerApi:       CustomerApi,
    val pref:       AppPreferences,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    val getRemoteConfigValueUseCase:GetRemoteConfigValueUseCase,
    val deviceService:DeviceService
    ) : RxPrescriptionsViewModel(rxApi, cacheService, sessionManager, orderApi, pharmacyApi, getRemoteConfigValueUseCase) {


    private suspend fun getCustomer() {
        try {
            val customerApiResponse = handleHttpExceptionOrReturnResult {
                customerApi.getCustomer()
            }
            // A null result means nothing is cached, and the model is saved only when the response
            // status maps to OK.
            customerApiResponse?.let {
                if (ResponseStatus.fromValue(it.responseStatus) == ResponseStatus.OK)
                    CustomerCache.saveCustomer(cacheService, it.model)
            }
        } catch (ex: Exception) {
            Log.e("Network Exception", ex.message.toString())
        }
    }

    private suspend fun registerNotificationToken() {
        try {
            val token = FirebaseMessaging.getInstance().token.await()
            // If Firebase returns no token, the !! throws and the catch below logs it, so no
            // device is registered.
            val deviceInfo = DeviceInfo(token!!, 2)
            handleHttpExceptions {
                customerApi.addDevice(deviceInfo)
            }
        } catch (ex: Exception) {
            Log.e("Network Exception", ex.message.toString())
        }
    }

    // Loads the customer and registers the push token concurrently.
    fun loginSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            val customerDeferred = async { getCustomer() }
            val pushDeferred = async { registerNotificationToken() }
            // Both tasks are already running, so awaiting them in turn only keeps this coroutine
            // open until both have finished.
            customerDeferred.await()
            pushDeferred.await()
        }
    }

}
