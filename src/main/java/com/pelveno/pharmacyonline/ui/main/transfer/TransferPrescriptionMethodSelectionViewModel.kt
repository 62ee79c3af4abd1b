/*
 * View model for the method-selection screen; it adds nothing of its own and passes the session
 * manager and remote-config use case to BaseAuthViewModel.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class TransferPrescriptionMethodSelectionViewModel(
  val sessionManager: SessionManager,
  getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
 ) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase)
