/*
 * Builds navigation directions from the contact screen. A private data class holds the
 * find-pharmacy action id and packs its shouldFilter flag into a Bundle. The companion gives a
 * factory for that action and passes the global registration and maintenance actions on to
 * MaintenanceNavigation. The private constructor leaves the companion as the only entry point.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.os.Bundle
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class ContactUsFavoriteFragmentDirections private constructor() {
  private data class ActionFindPharmacy(
    val shouldFilter: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_find_pharmacy

    /**
     * The getter builds a new Bundle on every read. For example, actionFindPharmacy(true) yields a
     * Bundle with "shouldFilter" set to true.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("shouldFilter", this.shouldFilter)
        return result
      }
  }

  companion object {
    fun actionFindPharmacy(shouldFilter: Boolean = false): NavDirections =
        ActionFindPharmacy(shouldFilter)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(
          title,
          errorCode,
        )
  }
}
