/*
 * Answers the fragment's questions about the cached patient list: whether a primary patient exists
 * and what that patient's full name is. Each method reads the list again through PatientCache with
 * the injected cacheService. The remote config use case is public so that the fragment can read
 * button titles from it.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import javax.inject.Inject

class AddPatientSelectionViewModel @Inject constructor(
        sessionManager: SessionManager,
        val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
        private val cacheService: CacheService
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * An empty list returns false before any patient is checked.
     */
    fun hasPrimaryPatientAttached(): Boolean {
        val patientList = PatientCache.readPatientList(cacheService)

        return patientList.isNotEmpty() && patientList.any { it.customerIsPrimary }
    }

    fun getPrimaryUserName(): String? {
        val patientList = PatientCache.readPatientList(cacheService)

        // If several patients are primary, the first in list order wins; the result is null when
        // none is primary.
        return patientList.find { it.customerIsPrimary }?.patientFullName
    }
}
