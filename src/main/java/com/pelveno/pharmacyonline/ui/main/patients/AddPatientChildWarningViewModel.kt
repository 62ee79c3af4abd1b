/*
 * Passes the session manager and the remote config use case to BaseAuthViewModel, and exposes the
 * use case so the fragment can call getAddPatientTypeAge.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class AddPatientChildWarningViewModel(sessionManager: SessionManager, val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase): BaseAuthViewModel(sessionManager,getRemoteConfigValueUseCase) {

}
