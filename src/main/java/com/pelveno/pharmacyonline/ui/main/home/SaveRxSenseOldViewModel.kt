/*
 * Adds nothing to BaseAuthViewModel and only passes along its two dependencies, which gives the
 * older save screen its own view model type.
 */
package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class SaveRxSenseOldViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
