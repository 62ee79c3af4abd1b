/*
 * Extends the prescriptions view model with two jobs. The first builds a flat list of discounts,
 * each paired with its patient, for observers of discountsAvailable. The second decides whether an
 * interstitial should show, based on a suppress-until date kept in AppPreferences.
 * acknowledgeInterstitial writes that date, and shouldShowInterstitial reads it and clears it once
 * it has passed.
 */
package com.pelveno.pharmacyonline.ui.main.home

import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.savings.DiscountWithPatient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.Date

class SaveRxSenseViewModel(
    rxApi: RefillApi,
    cacheService: CacheService,
    sessionManager: SessionManager,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val prefs: AppPreferences,
) : RxPrescriptionsViewModel(
    rxApi,
    cacheService,
    sessionManager,
    orderApi,
    pharmacyApi,
    getRemoteConfigValueUseCase,
) {
    /**
     * The list starts empty, so collectors see an empty list until loadDiscountData finishes.
     */
    private val _discountsAvailable = MutableStateFlow<List<DiscountWithPatient>>(emptyList())
    val discountsAvailable: StateFlow<List<DiscountWithPatient>> = _discountsAvailable

    fun loadDiscountData(storeNumber: String? = null) {
        viewModelScope.launch {
            try {
                val discounts = RxCache.readRxDiscountsEligibleCache(cacheService)
                val patients = PatientCache.readPatientList(cacheService)
                val mapped = mutableListOf<DiscountWithPatient>()
                for (patientRx in discounts) {
                    // Patients are matched on patientNumber, and if two patients share a number
                    // the first one wins. A discount whose patient isn't found is still kept, with
                    // a null patient. An entry holding three discounts yields three rows.
                    val patient = patients.firstOrNull { it.patientNumber == patientRx.patientNumber }
                    patientRx.discounts.forEach { discount ->
                        mapped.add(DiscountWithPatient(discount, patient))
                    }
                }
                _discountsAvailable.value = mapped
            } catch (e: Exception) {
                // A failure reading either cache replaces any earlier list with an empty one
                // rather than keeping the old value.
                _discountsAvailable.value = emptyList()
            }
        }
    }

    /** Returns true when the interstitial should appear (no active suppression). */
    fun shouldShowInterstitial(now: Date = Date()): Boolean {
        val until = prefs.getRxSenseInterstitialSuppressUntil()
        return when {
            until == null       -> true
            // A stored date equal to now is not after it, so suppression ends at exactly that
            // instant.
            until.after(now)    -> false
            else -> {
                // An expired date is cleared, so later calls take the null branch without
                // comparing dates.
                prefs.setRxSenseInterstitialSuppressUntil(null)
                true
            }
        }
    }

    /**
     * If [suppressForThirtyDays] is true, the interstitial won't re-appear
     * for the next 30 days.
     */
    fun acknowledgeInterstitial(suppressForThirtyDays: Boolean, now: Date = Date()) {
        // Passing false leaves any existing suppression date as it is. If now is 0 ms, the stored
        // date becomes 2,592,000,000 ms.
        if (suppressForThirtyDays) {
            prefs.setRxSenseInterstitialSuppressUntil(
                Date(now.time + THIRTY_DAYS_MILLIS)
            )
        }
    }

    companion object {
        /**
         * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The L suffix keeps the product in Long,
         * because the result exceeds Int's maximum of 2,147,483,647.
         */
        private const val THIRTY_DAYS_MILLIS: Long = 30L * 24 * 60 * 60 * 1000
    }
}
