package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * The Class is responsible for holding the session manager
 *
 */
class QuickRefillPickUpViewModel(
    private val sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
