/*
 * Has no logic of its own; it passes the injected SessionManager and GetRemoteConfigValueUseCase
 * straight to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import javax.inject.Inject

class AddPatientConfirmationViewModel @Inject constructor(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
