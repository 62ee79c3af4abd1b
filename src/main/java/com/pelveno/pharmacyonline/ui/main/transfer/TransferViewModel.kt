/*
 * Loads the data for a transfer screen: the caller's own patient info and the patient list. Each
 * is read from the cache first, fetched through the location API on a miss, and written back to
 * the cache on success. The three LiveData holders are created in initMutableLiveData and cleared
 * in destroyMutableLiveData. getTransferDetails must run after initMutableLiveData, or the
 * lateinit fields throw on first access.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.LocationApi
import androidx.lifecycle.MutableLiveData
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SelfPatientCache
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.patient.SelfRelationPatientInfo
import com.pelveno.pharmacyonline.ui.cache.PatientCache

class TransferViewModel(
    val sessionManager: SessionManager,
    private val api: LocationApi,
    private val cacheService: CacheService,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    lateinit var selfInfoLiveData: MutableLiveData<SelfRelationPatientInfo?>
    lateinit var patientsListLiveData: MutableLiveData<List<PatientModel>>

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        selfInfoLiveData = MutableLiveData()
        patientsListLiveData = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // The isInitialized checks let destroy run safely even if init never ran.
        if (::loadingLiveData.isInitialized) {
            loadingLiveData.setValue(null)
        }
        if (::selfInfoLiveData.isInitialized) {
            selfInfoLiveData.setValue(null)
        }
        if (::patientsListLiveData.isInitialized) {
            patientsListLiveData.setValue(null)
        }
    }

    fun getTransferDetails() {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            // Both loads run at the same time in viewModelScope. The awaits are in a fixed order,
            // so self info is posted before the list even if the list finishes first.
            val selfInfoDef = async { getSelfInfo() }
            val patientListDef = async { fetchPatientApi() }
            selfInfoLiveData.postValue(selfInfoDef.await())
            patientsListLiveData.postValue(patientListDef.await())

            // LOADED is posted after both results, whether they came back null, empty or filled.
            loadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Tries to fetch patient list from cache,
     * else fetches through an api call
     */
    private suspend fun fetchPatientApi(): List<PatientModel> {
        val cachedPatients = PatientCache.readPatientList(cacheService)
        // An empty cached list counts as a miss, so an empty list is never served from the cache.
        if (cachedPatients.isNotEmpty()) {
            return cachedPatients
        }
        return try {
            val response = handleHttpExceptionOrReturnResult { api.getPatients() }
            if (response != null && response.responseStatus == ResponseStatus.OK.code) {
                val patients = response.model
                    .sortedBy { it.customerIsPrimary }

                // The list is cached only after sorting, so later cache hits return the same
                // order.
                PatientCache.writePatientList(cacheService, patients)

                patients
            } else {
                // At this point cachedPatients is known to be empty, so a failed or non-OK
                // response yields an empty list.
                cachedPatients
            }
        } catch (ex: Exception) {
            cachedPatients
        }
    }

    /**
     * Tries to read the self patient info from cache,
     * else fetches it through an api call
     */
    private suspend fun getSelfInfo(): SelfRelationPatientInfo? {
        // The elvis operator returns cached self info when it is non-null. Only a null cache
        // result reaches the API call.
        return SelfPatientCache.getSelfPatient(cacheService) ?: try {
            val response = handleHttpExceptionOrReturnResult {
                api.getSelfRelationPatientInfo()
            }
            if (response != null && response.responseStatus == ResponseStatus.OK.code) {
                val selfRelationPatientInfo = response.model
                // Saving the result lets later calls skip the network until the cache is cleared.
                SelfPatientCache.saveSelfPatient(cacheService, selfRelationPatientInfo)
                selfRelationPatientInfo
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
