/*
 * Adds no screen-specific logic; it passes the injected session manager and remote-config use case
 * to BaseAuthViewModel and exposes sessionManager publicly.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import javax.inject.Inject

class TransferPrescriptionInformationViewModel @Inject constructor(
    val sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
