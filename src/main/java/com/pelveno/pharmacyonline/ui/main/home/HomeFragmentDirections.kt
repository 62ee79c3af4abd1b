/*
 * Builds the `NavDirections` values for each navigation action leaving the home screen. Most
 * actions carry no arguments and wrap only an action id in `ActionOnlyNavDirections`. Two actions
 * carry arguments through private data classes that pack their fields into a `Bundle`. The two
 * global actions are built entirely by `MaintenanceNavigation`.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections
import com.pelveno.pharmacyonline.R

/**
 * The private constructor blocks instances, so every direction comes from the companion object.
 */
class HomeFragmentDirections private constructor() {
  companion object {
    public fun actionAddPatientSelection(): NavDirections =
        ActionOnlyNavDirections(R.id.action_add_patient_selection)

    public fun actionCart(): NavDirections = ActionOnlyNavDirections(R.id.action_cart)

    public fun actionDiscountWebview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_discount_webview)

    public fun actionFaq(): NavDirections = ActionOnlyNavDirections(R.id.action_faq)

    /**
     * `shouldFilter` defaults to false, so `actionFindPharmacy()` yields a bundle holding
     * `shouldFilter = false`.
     */
    public fun actionFindPharmacy(shouldFilter: Boolean = false): NavDirections =
        ActionFindPharmacy(shouldFilter)

    /**
     * Action id and arguments come from `MaintenanceNavigation`, not from this module's `R.id`
     * values.
     */
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): NavDirections = MaintenanceNavigation.actionGlobalRegistration()

    public fun actionHomeDosageReminders(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_dosage_reminders)

    public fun actionHomePurchaseHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_purchase_history)

    public fun actionNewQuickRefill(): NavDirections =
        ActionOnlyNavDirections(R.id.action_new_quick_refill)

    /**
     * `STORENAME` defaults to "Pharmacy"; the bundle keys differ from these parameter names (see
     * `ActionOpenIAmHere.arguments`).
     */
    public fun actionOpenIAmHere(STORENUMBER: String, STORENAME: String = "Pharmacy"):
        NavDirections = ActionOpenIAmHere(STORENUMBER, STORENAME)

    public fun actionOpenSaveRxSense(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_save_rx_sense)

    public fun actionOpenSaveRxSenseOld(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_save_rx_sense_old)

    public fun actionPrescriptionDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_prescription_details_fragment)

    public fun actionPrescriptionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_prescription_fragment)

    public fun actionQuickExistingRx(): NavDirections =
        ActionOnlyNavDirections(R.id.action_quick_existing_rx)

    public fun actionQuickRefill(): NavDirections = ActionOnlyNavDirections(R.id.action_quick_refill)

    public fun actionRegistration(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registration)

    public fun actionSignupOnboarding(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signup_onboarding)

    public fun actionTransferFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_transfer_fragment)
  }

  /**
   * Being a data class, two instances with the same flag compare equal.
   */
  private data class ActionFindPharmacy(
    public val shouldFilter: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_find_pharmacy

    /**
     * A fresh `Bundle` is built on every read, so changes made to a returned bundle are not kept.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key string must match the argument name the destination reads.
        result.putBoolean("shouldFilter", this.shouldFilter)
        return result
      }
  }

  private data class ActionOpenIAmHere(
    public val STORENUMBER: String,
    public val STORENAME: String = "Pharmacy"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_i_am_here

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Keys use underscores, `STORE_NUMBER` and `STORE_NAME`, so the receiver must read those
        // keys, not the property names.
        result.putString("STORE_NUMBER", this.STORENUMBER)
        result.putString("STORE_NAME", this.STORENAME)
        return result
      }
  }
}
