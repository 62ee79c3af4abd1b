package com.pelveno.pharmacyonline.ui.main.patients

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4
import com.pelveno.internal.internal.s3
import com.pelveno.pharmacyonline.R

/**
 * Private constructor; only the companion factories are used, one per action id.
 */
class AddPatientSelectionFragmentDirections private constructor() {
  companion object {
    fun actionAddPatientChildWarning(): fn4 = s3(R.id.action_add_patient_child_warning)

    fun actionAddPatientOnboarding(): fn4 = s3(R.id.action_add_patient_onboarding)

    fun actionAddPatientYourself(): fn4 = s3(R.id.action_add_patient_yourself)

    /**
     * The global maintenance route needs both a title and an error code.
     */
    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.maintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): fn4 = MaintenanceNavigation.registration()
  }
}
