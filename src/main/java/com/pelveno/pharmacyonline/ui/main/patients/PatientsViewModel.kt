/*
 * Backs a patients screen by pairing cached and server patient lists, and after login fetches the
 * customer and registers the device for push messages. getPatients shows any cached list at once,
 * then refreshPatients loads from LocationApi on the IO dispatcher, caching and posting fresh
 * results or falling back to the cache. Both LiveData fields are lateinit, so initMutableLiveData
 * must run before any loading call.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.CustomerCache
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.LocationApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class PatientsViewModel(
    val sessionManager: SessionManager,
    private val api: LocationApi,
    private val cacheService: CacheService,
    private val customerApi: CustomerApi,
    private val pref: AppPreferences,
    val deviceService: DeviceService,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Receives cached lists, both the early cache read and the fallback after a failed refresh.
     */
    lateinit var patientsListLiveData: MutableLiveData<List<PatientModel>>
    /**
     * Receives only lists freshly returned by the server, so observers can tell fresh data from
     * cached data.
     */
    lateinit var refreshedPatientsListLiveData: MutableLiveData<List<PatientModel>>

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        patientsListLiveData = MutableLiveData()
        refreshedPatientsListLiveData = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks keep teardown from throwing when initMutableLiveData never ran.
        if (::patientsListLiveData.isInitialized)
            patientsListLiveData.setValue(null)

        if (::refreshedPatientsListLiveData.isInitialized)
            refreshedPatientsListLiveData.setValue(null)
    }

    fun getPatients() {
        val list = PatientCache.readPatientList(cacheService)
        // An empty cache posts nothing here, so the first emission waits for the refresh result or
        // its fallback.
        if (list.any())
            patientsListLiveData.postValue(list)

        refreshPatients()
    }

    fun refreshPatients() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = handleHttpExceptionOrReturnResult { api.getPatients() }
                // A null result or any non-OK status takes the cache fallback branch.
                if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
                    // The sorted copy is the list that is cached and posted
                    val sortedPatients = result.model.sortedBy {
                        // sortedBy is stable, so patients with equal keys keep the server's order.
                        it.customerIsPrimary
                    }

                    PatientCache.writePatientList(cacheService, sortedPatients)
                    refreshedPatientsListLiveData.postValue(sortedPatients)
                } else {
                    // This fallback posts even an empty cached list.
                    patientsListLiveData.postValue(PatientCache.readPatientList(cacheService))
                }
            } catch (e: Exception) {
                patientsListLiveData.postValue(PatientCache.readPatientList(cacheService))
            }
        }
    }

    fun loginSuccess() {
        viewModelScope.launch(Dispatchers.IO) {
            // Both requests run concurrently; each catches its own exceptions, so one failing does
            // not cancel the other.
            val customerDetails = async { getCustomer() }
            val tasks = async { registerNotificationToken() }

            // Awaiting both keeps the launched coroutine alive until both finish.
            customerDetails.await()
            tasks.await()
        }
    }

    private suspend fun getCustomer() {
        try {
            val result = handleHttpExceptionOrReturnResult { customerApi.getCustomer() }
            if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK)
                CustomerCache.saveCustomer(cacheService, result.model)
        } catch (e: Exception) {
            // On failure the customer cache is left unchanged.
            Log.e("Network Exception", e.message.toString())
        }
    }

    private suspend fun registerNotificationToken() {
        try {
            val deviceToken = FirebaseMessaging.getInstance().token.await()
            // A null token makes the !! throw, which the catch below logs like any network error.
            val registerRequest = DeviceInfo(deviceToken!!, 2)

            handleHttpExceptions { customerApi.addDevice(registerRequest) }
        } catch (e: Exception) {
            Log.e("Network Exception", e.message.toString())
        }
    }
}
