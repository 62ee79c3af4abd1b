/*
 * View model for the reminder confirmation screen that adds nothing of its own; Hilt injects both
 * dependencies and hands them straight to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReminderConfirmationViewModel @Inject constructor(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
