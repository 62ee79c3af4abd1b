/*
 * Declares the picker's view model, which adds nothing of its own and passes both dependencies
 * unchanged to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class TransferMapPharmacyPickerViewModel(
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
