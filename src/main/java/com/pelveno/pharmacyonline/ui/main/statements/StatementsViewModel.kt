/*
 * Holds the screen state for patient statements and the patient list as three LiveData holders
 * that are created in initMutableLiveData and nulled in destroyMutableLiveData.
 * getPatientStatement fetches a statement, decodes its Base64 report into bytes, and reports
 * progress through loadingLiveData. getPatients shows the cached list first, then refreshes it
 * from the API, writes it back to the cache, and falls back to the cache on failure.
 * initMutableLiveData must run before either fetch method, because the lateinit fields are only
 * assigned there.
 */
package com.pelveno.pharmacyonline.ui.main.statements

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.LocationApi
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.patient.PatientStatementModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import kotlinx.coroutines.launch

class StatementsViewModel(
  private val patientApi: LocationApi,
  private val api: LocationApi,
  private val cacheService: CacheService,
  sessionManager: SessionManager,
  getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
  /**
   * Reading any of these before initMutableLiveData throws UninitializedPropertyAccessException.
   */
  lateinit var loadingLiveData: MutableLiveData<LoadingState>
  lateinit var statementsByteArray: MutableLiveData<ByteArray>
  lateinit var patientsListLiveData: MutableLiveData<List<PatientModel>>

  override fun destroyMutableLiveData() {
    super.destroyMutableLiveData()

    // The isInitialized checks let destroy run safely even when init never ran; setValue clears
    // each holder synchronously.
    if (::loadingLiveData.isInitialized) {
      loadingLiveData.setValue(null)
    }
    if (::statementsByteArray.isInitialized) {
      statementsByteArray.setValue(null)
    }
    if (::patientsListLiveData.isInitialized) {
      patientsListLiveData.setValue(null)
    }
  }

  fun getPatientStatement(patientNum: String, startDate: String, endDate: String) {
    viewModelScope.launch {
      try {
        loadingLiveData.postValue(LoadingState.LOADING)

        // A null result, whether from the wrapper or the cast, is treated like a non-OK status and
        // posts ERROR.
        val response =
          handleHttpExceptionOrReturnResult { patientApi.getPatientStatement(patientNum, startDate, endDate) }
                  as IFacadeResponseModel<PatientStatementModel>?

        if (response != null && response.responseStatus == ResponseStatus.OK.code) {
          // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
          // turns into ERROR.
          val decoded = Base64.decode(response.model.renderedReport, Base64.DEFAULT)
          statementsByteArray.postValue(decoded)
          loadingLiveData.postValue(LoadingState.LOADED)
        } else {
          loadingLiveData.postValue(LoadingState.ERROR)
        }
      } catch (_: Exception) {
        loadingLiveData.postValue(LoadingState.ERROR)
      }
    }
  }

  fun getPatients() {
    viewModelScope.launch {
      val cache = PatientCache.readPatientList(cacheService)
      // Cached patients are shown at once, and the loading state is posted only when the cache is
      // empty.
      if (cache.any())
        patientsListLiveData.postValue(cache)
      else
        loadingLiveData.postValue(LoadingState.LOADING)
      try {
        val response = handleHttpExceptionOrReturnResult { api.getPatients() } as IFacadeResponseModel<List<PatientModel>>?
        loadingLiveData.postValue(LoadingState.LOADED)
        if (response != null && ResponseStatus.fromValue(response.responseStatus) == ResponseStatus.OK) {
          // sortedBy orders by customerIsPrimary ascending and keeps the API order within equal
          // keys; the sorted list is cached so later reads match.
          val sortedPatients = response.model.sortedBy { it.customerIsPrimary }
          PatientCache.writePatientList(cacheService, sortedPatients)
          patientsListLiveData.postValue(sortedPatients)
        } else {
          // A non-OK response reposts the cache read at the start, which may be empty.
          patientsListLiveData.postValue(cache)
        }
      } catch (_: Exception) {
        loadingLiveData.postValue(LoadingState.LOADED)
        // The cache is read again here, not reused, because the exception may come before the
        // first read is in scope.
        patientsListLiveData.postValue(PatientCache.readPatientList(cacheService))
      }
    }
  }

  override fun initMutableLiveData() {
    super.initMutableLiveData()

    loadingLiveData = MutableLiveData()
    statementsByteArray = MutableLiveData()
    patientsListLiveData = MutableLiveData()
  }
}
