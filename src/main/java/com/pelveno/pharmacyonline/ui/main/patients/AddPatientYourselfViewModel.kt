/*
 * Adds nothing to BaseAuthViewModel; it only passes the session manager and remote-config use case
 * through to it.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class AddPatientYourselfViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
