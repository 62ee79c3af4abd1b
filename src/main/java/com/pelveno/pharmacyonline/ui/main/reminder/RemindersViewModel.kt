/*
 * Exposes AppPreferences to the reminders fragment, which passes it to each ReminderAdapter and
 * sets the reminders-enabled flag. The other two dependencies go only to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class RemindersViewModel constructor(
    val pref: AppPreferences,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
