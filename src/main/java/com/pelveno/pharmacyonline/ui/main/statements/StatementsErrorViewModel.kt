/*
 * View model for the statements error screen that adds nothing of its own. Hilt injects the
 * session manager and the remote config use case, and hands both straight to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.statements

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class StatementsErrorViewModel @Inject constructor(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : BaseAuthViewModel(sessionManager,getRemoteConfigValueUseCase)
