/*
 * Adds no members to BaseAuthViewModel; it only forwards sessionManager and
 * getRemoteConfigValueUseCase to the base constructor and keeps neither as its own property.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class TransferLocationDetailsViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
): BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

}
