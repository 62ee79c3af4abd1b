/*
 * Screen view model that adds nothing to BaseAuthViewModel; Hilt injects the session manager and
 * remote-config use case, which are passed straight to the base class.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SharePatientViewModel @Inject constructor(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
