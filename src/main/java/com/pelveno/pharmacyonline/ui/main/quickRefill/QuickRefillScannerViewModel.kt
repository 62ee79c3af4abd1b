package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * Adds nothing beyond BaseAuthViewModel; it exists to give this screen its own ViewModel type.
 */
class QuickRefillScannerViewModel(private val sessionManager: SessionManager, getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
