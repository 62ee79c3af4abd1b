package com.pelveno.pharmacyonline.ui.main.settings

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

/**
 * ViewModel for the [ContactUsGenericFragment]
 * */
class ContactUsGenericViewModel(
    val sessionManager: SessionManager,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(
    sessionManager, getRemoteConfigValueUseCase,
) {

}
