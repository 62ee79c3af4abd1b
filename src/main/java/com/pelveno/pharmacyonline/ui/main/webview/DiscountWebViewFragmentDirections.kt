package com.pelveno.pharmacyonline.ui.main.webview

import com.pelveno.internal.internal.MaintenanceNavigation
import com.pelveno.internal.internal.fn4

/**
 * Global actions reachable from this screen; each one hands off to MaintenanceNavigation.
 */
public class DiscountWebViewFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMaintenanceFragment(title: String, errorCode: String): fn4 =
        MaintenanceNavigation.actionGlobalMaintenanceFragment(title, errorCode)

    public fun actionGlobalRegistration(): fn4 =
        MaintenanceNavigation.actionGlobalRegistration()
  }
}
