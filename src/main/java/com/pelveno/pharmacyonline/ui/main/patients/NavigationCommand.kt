/*
 * Declares navigation commands; the only one carries a Bundle for verification.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle

sealed class NavigationCommand {
    data class NavigateToVerification(val bundle: Bundle) : NavigationCommand()
}
