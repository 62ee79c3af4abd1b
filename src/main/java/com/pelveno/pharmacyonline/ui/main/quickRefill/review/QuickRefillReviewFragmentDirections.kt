/*
 * Builds NavDirections for the navigation actions that leave the quick refill review screen. The
 * private constructor blocks instantiation, so callers use the companion functions. Most of them
 * wrap a bare action ID, one passes a boolean argument, and the two global actions delegate to
 * MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

class QuickRefillReviewFragmentDirections private constructor() {
  /**
   * The only direction here that carries an argument; data class equality makes two instances with
   * the same flag compare equal.
   */
  private data class ActionRefillFindPharmacy(
    public val shouldFilter: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_refill_find_pharmacy

    /**
     * Builds a fresh Bundle on each read and stores the flag under the key shouldFilter, which the
     * destination must read by that same name.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("shouldFilter", this.shouldFilter)
        return result
      }
  }

  public companion object {
    public fun actionNewQuickRefillScanner(): NavDirections =
        ActionOnlyNavDirections(R.id.action_new_quick_refill_scanner)

    public fun actionQuickExistingRx(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_existing_rx)

    public fun actionRefillFindPharmacy(shouldFilter: Boolean = false): NavDirections =
        ActionRefillFindPharmacy(shouldFilter)

    public fun actionQuickRefillRxManual(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_refill_rx_manual)

    public fun actionQuickRefillConfirmation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_refill_confirmation)

    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()
  }
}
