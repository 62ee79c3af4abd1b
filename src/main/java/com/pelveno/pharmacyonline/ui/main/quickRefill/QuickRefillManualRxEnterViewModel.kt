/*
 * Keeps the patient's last name in SharedPreferencesManager so the entry fragment can prefill it
 * on later visits; the session and remote config are only passed on to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import com.pelveno.internal.internal.SharedPreferencesManager

/**
 * ViewModel for [QuickRefillManualRxEnterFragment].
 */
class QuickRefillManualRxEnterViewModel(
    sessionManager: SessionManager,
    private val sharedPreferences: SharedPreferencesManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    fun saveLastName(lastName: String) {
        sharedPreferences.setLastName(lastName)
    }

    /**
     * A null result leaves the fragment's name field as it was.
     */
    fun getLastName() : String? {
        return sharedPreferences.getLastName()
    }
}
