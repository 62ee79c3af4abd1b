/*
 * Builds the global navigation actions this screen can trigger, the maintenance screen with a
 * title and error code or registration, by passing each straight to MaintenanceNavigation.
 */
package com.pelveno.pharmacyonline.ui.main.webview

import com.pelveno.internal.internal.MaintenanceNavigation
import androidx.navigation.NavDirections

/**
 * The private constructor blocks instances, so callers use the companion functions.
 */
public class DiscountWebViewFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): NavDirections =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): NavDirections =
        MaintenanceNavigation.actionGlobalRegistration()
  }
}
