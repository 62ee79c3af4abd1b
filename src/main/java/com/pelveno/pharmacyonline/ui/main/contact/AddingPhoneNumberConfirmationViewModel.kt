/*
 * Has no logic of its own and only passes the session manager and remote config use case to
 * BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class AddingPhoneNumberConfirmationViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) :
    BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
