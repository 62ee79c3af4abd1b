package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.RemoteConfigValues
import com.pelveno.internal.internal.SessionManager

/**
 * Adds nothing beyond the base; sessionManager is exposed publicly.
 */
class TransferPharmacyMethodSelectionViewModel(
    val sessionManager: SessionManager,
    getRemoteConfigValueUseCase: RemoteConfigValues
): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
