/*
 * Screen view model with no logic of its own; it hands the session manager and the remote config
 * use case to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class TransferPharmacyMethodSelectionViewModel(
    val sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
