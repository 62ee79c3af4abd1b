package com.pelveno.pharmacyonline.ui.main.quickRefill

import com.pelveno.internal.internal.BaseViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * Adds nothing beyond BaseViewModel; it exists to give this screen its own ViewModel type.
 */
class QuickRefillScannerViewModel(private val sessionManager: SessionManager, getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase): BaseViewModel(sessionManager, getRemoteConfigValueUseCase)
