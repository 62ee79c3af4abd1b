/*
 * Supplies typed navigation actions from this screen. The two global actions simply delegate to
 * MaintenanceNavigation. actionIAmHereToSuccess wraps the store name in a private NavDirections
 * whose action id and "STORE_NAME" key match those the fragment passes when it navigates to
 * success.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

import android.os.Bundle
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class IAmHereFragmentDirections private constructor() {
  private data class ActionIAmHereToSuccess(
    val STORENAME: String = "Pharmacy"
  ) : NavDirections {
    override val actionId: Int = R.id.action_i_am_here_to_success

    /**
     * A new Bundle is built on each access, so callers cannot change stored arguments.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("STORE_NAME", this.STORENAME)
        return result
      }
  }

  companion object {
    fun actionGlobalMaintenanceFragment(
      title: String,
      errorCode: String
    ): NavDirections = MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    fun actionIAmHereToSuccess(STORENAME: String = "Pharmacy"): NavDirections =
        ActionIAmHereToSuccess(STORENAME)
  }
}
