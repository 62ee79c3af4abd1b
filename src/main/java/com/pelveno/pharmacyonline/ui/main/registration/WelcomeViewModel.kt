package com.pelveno.pharmacyonline.ui.main.registration

import com.pelveno.internal.internal.BaseViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * Adds no state or behaviour; everything comes from BaseViewModel.
 */
class WelcomeViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseViewModel(sessionManager, getRemoteConfigValueUseCase)
