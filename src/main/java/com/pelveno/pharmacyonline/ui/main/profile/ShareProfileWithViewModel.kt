/*
 * Provides the share-profile screen's view model, which adds no behavior of its own: Hilt injects
 * the session manager and remote-config use case and both go straight to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ShareProfileWithViewModel @Inject constructor(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase:GetRemoteConfigValueUseCase) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
