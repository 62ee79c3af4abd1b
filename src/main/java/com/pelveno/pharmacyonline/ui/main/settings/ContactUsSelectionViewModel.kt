/*
 * Passes its session manager and remote-config use case to BaseAuthViewModel and exposes both. The
 * fragment reads its button titles from that use case.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class ContactUsSelectionViewModel(
    val sessionManager: SessionManager,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
